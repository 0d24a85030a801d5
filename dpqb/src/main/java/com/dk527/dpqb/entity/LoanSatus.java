/*
 * Lists eight loan states; declaration order fixes each constant's ordinal and compareTo order.
 */
package com.dk527.dpqb.entity;

/**
 * 借款状态
 */
public enum LoanSatus {
    等待审核,
    等待放款,
    审核未通过,
    已放款,
    放款失败,
    已还款,
    坏账,
    已关闭;
}
