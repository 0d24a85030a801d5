/*
 * Holds the server's base address, full page addresses and request paths that carry no host, all
 * as String constants. Interface fields are implicitly public static final compile-time constants,
 * so the compiler copies their values into each class that reads them, and a changed value takes
 * effect there only once that class is recompiled.
 */
package com.dk527.jxh.constant;

/**
 * Net api constant.
 */

public interface URLConstant {
    /**
     * Ends with a slash while every path below except MESSAGELIST starts with one, so plain string
     * concatenation would put two slashes in a row.
     */
    String URL = "https://app.example/";

    /**
     * Has no scheme, unlike every other address here.
     */
    String OSS_URL = "storage.example";

    String FEE_RATE_URL = "http://app.example/static/rate.html";

    String LOAN_PROTOCOL_URL = "http://app.example/static/borrow.html";

    String PROTOCOL_URL = "http://app.example/static/user.html";

    String QUESTION_URL = "http://app.example/static/QA.html";

    String GET_CODE = "/login/getVerifyCode";

    String LOGIN = "/login/login";

    String TOKEN_LOGIN = "/login/loginBytoken";

    String LOGOUT = "/login/logout";

    String CHECK_CODE = "/login/verifyCode";

    String GET_VERSION = "/main/getVersion";

    /**
     * Same path as GET_VERSION; editing one leaves the other unchanged.
     */
    String CHECK_VERSION_UPDATE = "/main/getVersion";

    String GET_SERVICE_TELEPHONE = "/main/getService";

    String GET_USER = "/user/getCustinfo";

    String GET_REAL_NAME_AUTHENTICATION = "/user/getCertifyOrder";

    String SUBMIT_REAL_NAME_AUTHENTICATION = "/user/putCertify";

    String SUBMIT_REAL_NAME_AUTHENTICATION_HAND = "/user/putCertifyOffLine";


    String GET_CARD_AUTHENTICATION = "/user/getBankbindOrder";

    String SUBMIT_CARD_AUTHENTICATION = "/user/putBankbind";

    String GET_ALIPAY_AUTHENTICATION = "/user/getAliauthOrder";

    String GET_OPERATOR_AUTHENTICATION = "/user/getCarrierOrder";

    String SUBMIT_OPERATOR_AUTHENTICATION = "/user/putCarrier";

    String SUBMIT_LOCATION = "/user/putCarrierAddr";

    String SUBMIT_ALIPAY_AUTHENTICATION = "/user/putAliauth";

    /**
     * Same path as SUBMIT_REAL_NAME_AUTHENTICATION.
     */
    String YHY_SUCCEED = "/user/putCertify";

    String YHY_FAILED = "/user/putCertifyFail";

    String YHY_NOTIFY_URL = "http://app.example/other/udunNotify";

    String GET_UNREAD_INFORMATION_COUNT = "/user/getNoreadMessage";

    String GET_INFORMATION = "/user/getMessageList";

    /**
     * Same resource as GET_INFORMATION but without the leading slash.
     */
    String MESSAGELIST = "user/getMessageList";

    String DELETE_INFORMATION = "/user/delMessage";

    String CHANGE_PASSWD = "/user/changePassword";

    String UPLOAD_CONTACTS = "/user/uploadAddrbook";

    String UPLOAD_EMERGENCY_CONTACT = "/user/uploadElinkman";

    String GET_CAROUSEL = "/main/getCarouselfigure";

    /**
     * Same path as GET_CAROUSEL.
     */
    String GETCAROUSELFIGURE = "/main/getCarouselfigure";

    String GET_RATE = "/main/getRate";

    String LOAN = "/load/submitLoad";

    String GET_LOAN_ORDER_LIST = "/load/getLoad";

    String LIANLIAN_PAY = "/load/payLoadLianLian";

    String PINGPLUS_PAY = "/load/payLoadAlipay";

    /**
     * Same path as GET_ALIPAY_AUTHENTICATION.
     */
    String ALIAUTHORDER = "/user/getAliauthOrder";

    String GET_REPAYMENT_ORDER_LIST = "/load/getPayLoad";
}
