/*
 * Gathers string keys and grouped integer codes as interface constants, so any class can read them
 * without an instance. The groups reuse the same small numbers, so a value such as 2 has meaning
 * only together with the group it was taken from.
 */
package com.dk527.dpqb.constant;

public interface MarkConstant {
    String HEAD_HTTP = "http://";
    String EXIT = "exit";
    String TITLE = "title";
    String URL = "url";
    String STATUS = "status";
    String TYPE = "type";
    String POSITION = "position";
    String DUE_NUMBER = "due_number";
    String LOAN_NUMBER = "loan_number";
    String LAST_REPAYMENT_DATE = "last_repayment_date";
    /**
     * The stored key is "loan_sum", so searching for this constant's name will not find the text
     * it maps to.
     */
    String LOAN_TOTAL_NUMBER = "loan_sum";
    String LOGIN_SUCCEED = "login_succeed";
    String PORDER = "porder";
    String RELOGIN = "relogin";

    String LIST = "list";
    String ITEM = "item";


    int CODE_REGISTER = 1;
    int CODE_RESET_PASSWD = 2;
    int CODE_LOGIN = 3;

    int AUTHENTICATION_REAL_NAME = 1;
    int AUTHENTICATION_CARD = 2;
    int AUTHENTICATION_OPERATOR = 3;
    int AUTHENTICATION_ALIPAY = 4;

    int LOAN_PASS_AUDIT = 1;
    int LOAN_UNPASS_AUDIT = 2;
    /**
     * The waiting state takes 0, below the pass and unpass values, so the loan states cover 0
     * through 7 with no gaps.
     */
    int LOAN_WAIT_FOR_AUDIT = 0;
    int LOAN_HAS_LOAN = 3;
    int LOAN_FAILED_LOAN = 4;
    int LOAN_HAS_REPAYMENT = 5;
    int LOAN_HAS_BROKEN = 6;
    int LOAN_HAS_CLOSE = 7;

    int GUIDE_ONE=1;
    int GUIDE_TWO=2;
    int GUIDE_THREE=3;

    /**
     * Order states start at 1, not 0 as the loan states do.
     */
    int ORDER_APPLYING=1;
    int ORDER_LOANING=2;
    int ORDER_HAS_LOAN=3;
    int ORDER_HAS_FINISH=4;
    int ORDER_APPLY_FAILED=5;
    int ORDER_HAS_DUE=6;

    int INFORMATION_SYSTEM = 1;
    int INFORMATION_REAL_NAME_AUTHENTICATION_SUCCEED = 2;
    int INFORMATION_REAL_NAME_AUTHENTICATION_FAILED = 3;
    int INFORMATION_CARD_BINDING_SUCCEED = 4;
    int INFORMATION_CARD_BINDING_FAILED = 5;
    int INFORMATION_ALIPAY_AUTHENTICATION_SUCCEED = 6;
    int INFORMATION_ALIPAY_AUTHENTICATION_FAILED_RETRY = 7;
    int INFORMATION_ALIPAY_AUTHENTICATION_FAILED = 8;
    int INFORMATION_REPAYMENT_TIP = 9;
    int INFORMATION_OPERATOR_AUTHENTICATION_SUCCEED = 10;
    int INFORMATION_OPERATOR_AUTHENTICATION_FAILED = 11;
    int INFORMATION_LOAN_AUDIT_SUCCEED = 12;
    int INFORMATION_LOAN_AUDIT_FAILED = 13;

    int TYPE_REPAYMENT = 1;
    int TYPE_CONTINUE = 2;

    int PAY_WAY_LIANLIANPAY=1;
    int PAY_WAY_ALIPAY=2;
    int PAY_WAY_OFFLINE=3;

}
