/*
 * Holds shared integer result codes and six-digit string result codes.
 */
package com.dk527.dpqb.constant;

public interface CodeConstant {
    int SUCCEED = 0;
    int USER_UNLOGIN = 1000;

    String YHY_SUCCEED = "000000";
    String YHY_CANCEL = "900001";
}
