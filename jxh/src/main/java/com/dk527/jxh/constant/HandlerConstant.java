/*
 * Integer message codes, one per outcome, mostly in success/failure pairs where the success code
 * has an odd value and the failure code is the next one in the sequence. The literals are
 * hexadecimal, so after 0x09 (9) comes 0x10 (16): decimal 10 to 15 are skipped and the paired run
 * ends at 0x78 (120). A new pair should continue the same hex pattern after 0x78, giving 0x79 and
 * 0x80. The 0x1001 to 0x1004 group sits far above the paired run, so none of its values collides
 * with a pair code.
 */
package com.dk527.jxh.constant;

/**
 * Handler message constant.
 */

public interface HandlerConstant {
    //登录成功
    int LOGIN_SUCCEED = 0x01;
    //登录失败
    int LOGIN_FAILED = 0x02;
    //登出成功
    int LOGOUT_SUCCEED = 0x03;
    //登出失败
    int LOGOUT_FAILED = 0x04;

    //获取验证码成功
    int GET_CODE_SUCCEED = 0x05;
    //获取验证码失败
    int GET_CODE_FAILED = 0x06;
    //注册成功
    int REGISTER_SUCCEED = 0x07;
    //注册失败
    int REGISTER_FAILED = 0x08;
    //验证成功，运行下个环节
    int CODE_LOGIN_SUCCEED = 0x09;
    //验证失败
    int CODE_LOGIN_FAILED = 0x10;
    //重置密码成功
    int RESET_PASSWD_SUCCEED = 0x11;
    //重置密码失败
    int RESET_PASSWD_FAILED = 0x12;
    //token登录成功
    int TOKEN_LOGIN_SUCCEED = 0x13;
    //token登录失败
    int TOKEN_LOGIN_FAILED = 0x14;
    //获取用户信息成功
    int GET_USER_SUCCEED = 0x15;
    //获取用户信息失败
    int GET_USER_FAILED = 0x16;
    //提交支付宝认证成功
    int SUBMIT_ALIPAY_AUTHENTICATION_SUCCEED = 0x17;
    //提交支付宝认证失败
    int SUBMIT_ALIPAY_AUTHENTICATION_FAILED = 0x18;
    //获取支付宝认证成功
    int GET_ALIPAY_AUTHENTICATION_SUCCEED = 0x19;
    //获取支付宝认证失败
    int GET_ALIPAY_AUTHENTICATION_FAILED = 0x20;
    //提交银行卡认证成功
    int SUBMIT_CARD_AUTHENTICATION_SUCCEED = 0x21;
    //提交银行卡认证失败
    int SUBMIT_CARD_AUTHENTICATION_FAILED = 0x22;
    //获取银行卡认证成功
    int GET_CARD_AUTHENTICATION_SUCCEED = 0x23;
    //获取银行卡认证失败
    int GET_CARD_AUTHENTICATION_FAILED = 0x24;
    //提交实名认证成功
    int SUBMIT_REAL_NAME_AUTHENTICATION_SUCCEED = 0x25;
    //提交实名认证失败
    int SUBMIT_REAL_NAME_AUTHENTICATION_FAILED = 0x26;
    //获取实名认证成功
    int GET_REAL_NAME_AUTHENTICATION_SUCCEED = 0x27;
    //获取实名认证失败
    int GET_REAL_NAME_AUTHENTICATION_FAILED = 0x28;
    //获取系统消息未读数量成功
    int GET_UNREAD_INFORMATION_COUNT_SUCCEED = 0x29;
    //获取系统消息未读数量失败
    int GET_UNREAD_INFORMATION_COUNT_FAILED = 0x30;
    //获取系统消息列表成功
    int GET_INFORMATION_SUCCEED = 0x31;
    //获取系统消息列表失败
    int GET_INFORMATION_FAILED = 0x32;
    //删除系统消息成功
    int DELETE_INFORMATION_SUCCEED = 0x33;
    //删除系统消息失败
    int DELETE_INFORMATION_FAILED = 0x34;
    //修改密码成功
    int CHANGE_PASSWD_SUCCEED = 0x35;
    //修改密码失败
    int CHANGE_PASSWD_FAILED = 0x36;
    //上传通讯录成功
    int UPLOAD_CONTACTS_SUCCEED = 0x37;
    //上传通讯录失败
    int UPLOAD_CONTACTS_FAILED = 0x38;
    //上传紧急联系人成功
    int UPLOAD_EMERGENCY_CONTACTS_SUCCEED = 0x39;
    //上传紧急联系人失败
    int UPLOAD_EMERGENCY_CONTACTS_FAILED = 0x40;
    //获取轮播成功
    int GET_CAROUSEL_SUCCEED = 0x41;
    //获取轮播失败
    int GET_CAROUSEL_FAILED = 0x42;
    //版本更新信息获取成功
    int CHECK_VERSION_UPDATE_SUCCEED = 0x43;
    //版本更新信息获取失败
    int CHECK_VERSION_UPDATE_FAILED = 0x44;
    //获取费率成功
    int GET_RATE_SUCCEED = 0x45;
    //获取费率失败
    int GET_RATE_FAILED = 0x46;
    //获取客服电话成功
    int GET_SERVICE_TELEPHONE_SUCCEED = 0x47;
    //获取客服电话失败
    int GET_SERVICE_TELEPHONE_FAILED = 0x48;
    //申请借款成功
    int LOAN_SUCCEED = 0x49;
    //申请借款失败
    int LOAN_FAILED = 0x50;
    //获取借款、还款列表成功
    int GET_LOAN_ORDER_LIST_SUCCEED = 0x51;
    //获取借款、还款列表失败
    int GET_LOAN_ORDER_LIST_FAILED = 0x52;
    //网通成功后端成功
    int YHY_SUCCEED_SUCCEED = 0x53;
    //网通成功后端失败
    int YHY_SUCCEED_FAILED = 0x54;
    //网通失败后端成功
    int YHY_FAILED_SUCCEED = 0x55;
    //网通失败后端失败
    int YHY_FAILED_FAILED = 0x56;
    //提交运营商数据成功
    int SUBMIT_OPERATOR_AUTHENTICATION_SUCCEED = 0x57;
    //提交运营商数据失败
    int SUBMIT_OPERATOR_AUTHENTICATION_FAILED = 0x58;
    //获取运营商验证成功
    int GET_OPERATOR_AUTHENTICATION_SUCCEED = 0x59;
    //获取运营商验证失败
    int GET_OPERATOR_AUTHENTICATION_FAILED = 0x60;
    //提交地址信息成功
    int SUBMIT_LOCATION_SUCCEED = 0x61;
    //提交地址信息失败
    int SUBMIT_LOCATION_FAILED = 0x62;
    //提交信息线下提交成功
    int SUBMIT_REAL_NAME_AUTHENTICATION_HAND_SUCCEED = 0x63;
    //提交信息线下提交失败
    int SUBMIT_REAL_NAME_AUTHENTICATION_HAND_FAILED = 0x64;
    //获取还款记录成功
    int GET_REPAYMENT_ORDER_LIST_SUCCEED = 0x65;
    //获取还款记录失败
    int GET_REPAYMENT_ORDER_LIST_FAILED = 0x66;

    /**
     * These pairs have no comments of their own but follow the same pattern as those above. Each
     * success code ends in an odd hex digit, and the failure code is the next value: 0x67 then
     * 0x68, and 0x69 then 0x70.
     */
    int LIANLIAN_PAY_SUCCEED = 0x67;
    int LIANLIAN_PAY_FAILED = 0x68;
    int ALIPAY_AUTH_SUCCEED = 0x69;
    int ALIPAY_AUTH_FAILED = 0x70;
    int MESSAGE_LIST_SUCCEED = 0x71;
    int MESSAGE_LIST_FAILED = 0x72;
    int GET_COMPANY_INFO_SUCCEED = 0x73;
    int GET_COMPANY_INFO_FAILED = 0x74;
    int PINGPLUS_PAY_SUCCEED = 0x75;
    int PINGPLUS_PAY_FAILED = 0x76;
    int GETLIANLIANINFO_SUCCEED = 0x77;
    int GETLIANLIANINFO_FAILED = 0x78;

    /**
     * 0x1002 is 4098, a different value from CodeConstant.USER_UNLOGIN (1000). A response code and
     * this message code for the same condition therefore never compare equal, and neither can
     * stand in for the other.
     */
    int USER_UNLOGIN = 0x1002;
    /**
     * This group is declared out of order, with 0x1001 after 0x1002; each of its four values is
     * still distinct.
     */
    int INTERNET_USELESS = 0x1001;
    int REQUEST_FAILED = 0x1003;
    int REQUEST_ERROR = 0x1004;
}
