/*
 * Eight loan states whose ordinals, 0 to 7, follow declaration order.
 */
package com.dk527.jxh.entity;

public enum LoanSatus {
    等待审核,等待放款,审核未通过,已放款,放款失败,已还款,坏账,已关闭
}
