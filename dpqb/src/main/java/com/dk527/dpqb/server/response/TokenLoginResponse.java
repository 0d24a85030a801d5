/*
 * Extends CommonResponse with a LoginBean body, the same body type that LoginResponse carries.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.entity.LoginBean;

public class TokenLoginResponse extends CommonResponse {
    private LoginBean body;

    public LoginBean getBody() {
        return body;
    }

    public void setBody(LoginBean body) {
        this.body = body;
    }
}
