/*
 * Extends CommonResponse with a LoginBean body; TokenLoginResponse carries the same body type.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.entity.LoginBean;

public class LoginResponse extends CommonResponse {
    private LoginBean body;

    public LoginBean getBody() {
        return body;
    }

    public void setBody(LoginBean body) {
        this.body = body;
    }
}
