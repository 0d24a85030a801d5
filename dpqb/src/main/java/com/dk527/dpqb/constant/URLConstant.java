/*
 * Holds the server base address, a storage bucket host, page addresses built from the base, and
 * the request paths. As interface fields, they are all public static final compile-time constants.
 */
package com.dk527.dpqb.constant;

public interface URLConstant {
    /**
     * The four page addresses and the notify address are concatenated from this, so changing it
     * moves them too; the request paths do not include it.
     */
    String URL = "https://api.lender.example/";
    String OSS_URL = "app-bucket.oss.example";
    String PROTOCOL_URL = URL + "static/user.html";
    String FEE_RATE_URL = URL + "static/rate.html";
    String QUESTION_URL = URL + "static/QA.html";
    String LOAN_PROTOCOL_URL = URL + "static/borrow.html";


    /**
     * Several paths appear under two names with equal values, such as CHECK_VERSION_UPDATE and
     * GET_VERSION, or YHY_SUCCEED and SUBMIT_REAL_NAME_AUTHENTICATION; editing one does not change
     * the other.
     */
    String LOGIN = "/login/login";
    String LOGOUT = "/login/logout";
    String GET_CODE = "/login/getVerifyCode";
    String CHECK_CODE = "/login/verifyCode";
    String TOKEN_LOGIN = "/login/loginBytoken";
    String CHANGE_PASSWD = "/user/changePassword";
    String GET_USER = "/user/getCustinfo";
    String SUBMIT_ALIPAY_AUTHENTICATION = "/user/putAliauth";
    String GET_ALIPAY_AUTHENTICATION = "/user/getAliauthOrder";
    String SUBMIT_CARD_AUTHENTICATION = "/user/putBankbind";
    String GET_CARD_AUTHENTICATION = "/user/getBankbindOrder";
    String GET_REAL_NAME_AUTHENTICATION = "/user/getCertifyOrder";
    String GET_UNREAD_INFORMATION_COUNT = "/user/getNoreadMessage";
    String GET_INFORMATION = "/user/getMessageList";
    String DELETE_INFORMATION = "/user/delMessage";
    String SUBMIT_REAL_NAME_AUTHENTICATION = "/user/putCertify";
    String SUBMIT_REAL_NAME_AUTHENTICATION_HAND = "/user/putCertifyOffLine";
    String SUBMIT_OPERATOR_AUTHENTICATION = "/user/putCarrier";
    String GET_OPERATOR_AUTHENTICATION = "/user/getCarrierOrder";
    String LOAN = "/load/submitLoad";
    String CHECK_VERSION_UPDATE = "/main/getVersion";
    String GET_CAROUSEL = "/main/getCarouselfigure";
    String GET_VERSION = "/main/getVersion";
    String GET_COMPANY_INFO = "/main/getCompanyInfo";
    String GET_RATE = "/main/getRate";
    String GET_SERVICE_TELEPHONE = "/main/getService";
    String GET_LOAN_ORDER_LIST = "/load/getLoad";
    String GET_REPAYMENT_ORDER_LIST = "/load/getPayLoad";
    String YHY_SUCCEED = "/user/putCertify";
    String YHY_FAILED = "/user/putCertifyFail";

    /**
     * Unlike the other paths, this is a full address built from the base.
     */
    String YHY_NOTIFY_URL = URL + "other/udunNotify";

    String UPLOAD_CONTACTS = "/user/uploadAddrbook";
    String UPLOAD_EMERGENCY_CONTACT = "/user/uploadElinkman";
    String GETCAROUSELFIGURE = "/main/getCarouselfigure";
    String SUBMIT_LOCATION = "/user/putCarrierAddr";
    String LIANLIAN_PAY = "/load/payLoadLianLian";
    String ALIAUTHORDER = "/user/getAliauthOrder";
    String MESSAGELIST = "user/getMessageList";

    String PINGPLUS_PAY = "/load/payLoadAlipay";



}
