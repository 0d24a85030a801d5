/*
 * Extends CommonResponse with a LoginBean body, read and written through getBody and setBody.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.entity.LoginBean;

/**
 * 登陆请求响应
 */

public class LoginResponse extends CommonResponse {
    private LoginBean body;

    public LoginBean getBody() {
        return body;
    }

    public void setBody(LoginBean body) {
        this.body = body;
    }
}
