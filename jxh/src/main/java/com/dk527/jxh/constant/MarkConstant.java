/*
 * Integer codes for several separate enumerations (guide steps, loan and order states,
 * authentication kinds, message kinds, verification-code purposes, repayment types, pay ways),
 * plus string key names. Values repeat across groups: GUIDE_ONE, ORDER_APPLYING,
 * AUTHENTICATION_REAL_NAME and CODE_REGISTER are all 1. A value therefore has meaning only within
 * the group it was read for.
 */
package com.dk527.jxh.constant;

/**
 * Temp constant.
 */

public interface MarkConstant {

    int GUIDE_ONE = 0x01;

    int GUIDE_TWO = 0x02;

    int GUIDE_THREE = 0x03;

    /**
     * Loan states run from 0 to 7, starting at 0. The order states below start at 1, so 0 is not
     * an order state.
     */
    int LOAN_WAIT_FOR_AUDIT = 0;

    int LOAN_PASS_AUDIT = 1;

    int LOAN_UNPASS_AUDIT = 2;

    int LOAN_HAS_LOAN = 3;

    int LOAN_FAILED_LOAN = 4;

    int LOAN_HAS_REPAYMENT = 5;

    int LOAN_HAS_BROKEN = 6;

    int LOAN_HAS_CLOSE = 7;

    int ORDER_APPLYING = 1;

    int ORDER_LOANING = 2;

    int ORDER_HAS_LOAN = 3;

    int ORDER_HAS_FINISH = 4;

    int ORDER_APPLY_FAILED = 5;

    int ORDER_HAS_DUE = 6;

    int AUTHENTICATION_REAL_NAME = 0x01;

    int AUTHENTICATION_CARD = 0x02;

    int AUTHENTICATION_OPERATOR = 0x03;

    int AUTHENTICATION_ALIPAY = 0x04;

    int INFORMATION_SYSTEM = 0x01;

    int INFORMATION_REAL_NAME_AUTHENTICATION_SUCCEED = 0x02;

    int INFORMATION_REAL_NAME_AUTHENTICATION_FAILED = 0x03;

    int INFORMATION_CARD_BINDING_SUCCEED = 0x04;

    int INFORMATION_CARD_BINDING_FAILED = 0x05;

    int INFORMATION_ALIPAY_AUTHENTICATION_SUCCEED = 0x06;

    int INFORMATION_ALIPAY_AUTHENTICATION_FAILED_RETRY = 0x07;

    int INFORMATION_ALIPAY_AUTHENTICATION_FAILED = 0x08;

    int INFORMATION_REPAYMENT_TIP = 0x09;

    /**
     * The hex literals stop here, but the sequence continues without a gap: 0x09 is 9, and 10
     * follows.
     */
    int INFORMATION_OPERATOR_AUTHENTICATION_SUCCEED = 10;

    int INFORMATION_OPERATOR_AUTHENTICATION_FAILED = 11;

    int INFORMATION_LOAN_AUDIT_SUCCEED = 12;

    int INFORMATION_LOAN_AUDIT_FAILED = 13;

    int CODE_REGISTER = 0x01;

    int CODE_RESET_PASSWD = 0x02;

    int CODE_LOGIN = 0x03;

    int TYPE_REPAYMENT = 0x01;

    int TYPE_CONTINUE = 0x02;

    int PAY_WAY_LIANLIANPAY = 0x01;

    int PAY_WAY_ALIPAY = 0x02;

    int PAY_WAY_OFFLINE = 0x03;

    /**
     * The string constants are key names and fixed text, not codes. The text of a key can differ
     * from the constant's name: LOAN_TOTAL_NUMBER holds "loan_sum".
     */
    String URL = "url";

    String LOAN_TOTAL_NUMBER = "loan_sum";

    String DUE_NUMBER = "due_number";

    String LOAN_NUMBER = "loan_number";

    String LAST_REPAYMENT_DATE = "last_repayment_date";

    String LIST = "list";

    String ITEM = "item";

    String PORDER = "porder";

    String STATUS = "status";

    String POSITION = "position";

    String TYPE = "type";

    String TITLE = "title";

    String RELOGIN = "relogin";

    String EXIT = "exit";

    String LOGIN_SUCCEED = "login_succeed";

    String HEAD_HTTP = "http://";
}
