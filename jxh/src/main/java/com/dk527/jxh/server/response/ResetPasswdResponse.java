package com.dk527.jxh.server.response;

/**
 * 重置密码请求响应
 */

public class ResetPasswdResponse extends CommonResponse {
    /*
    * 无data字段
    * */
}
