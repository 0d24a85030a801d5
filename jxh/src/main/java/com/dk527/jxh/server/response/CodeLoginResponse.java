package com.dk527.jxh.server.response;

/**
 * 登陆请求响应
 */

public class CodeLoginResponse extends CommonResponse {
    /*
    * 无附加body内容
    * */
}
