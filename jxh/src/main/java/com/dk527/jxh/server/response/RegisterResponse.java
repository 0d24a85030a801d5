package com.dk527.jxh.server.response;

/**
 * 注册请求响应
 */

public class RegisterResponse extends CommonResponse {
    /*
    * 响应没有body内容还填写
    * */
}
