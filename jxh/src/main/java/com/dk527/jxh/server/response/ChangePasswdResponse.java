package com.dk527.jxh.server.response;

/**
 * 更改密码请求相应
 */

public class ChangePasswdResponse extends CommonResponse {
    /*
    * 无data字段
    * */
}
