package com.dk527.jxh.server.response;

/**
 * 获取验证码响应
 */

public class GetCodeResponse extends CommonResponse {
    /*
    * 无附加body内容
    * */
}
