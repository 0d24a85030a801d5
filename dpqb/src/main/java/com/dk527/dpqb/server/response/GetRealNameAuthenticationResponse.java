/*
 * Extends CommonResponse with one Certify body, read and written through getBody and setBody.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.Certify;

public class GetRealNameAuthenticationResponse extends CommonResponse {
    private Certify body;

    public Certify getBody() {
        return body;
    }

    public void setBody(Certify body) {
        this.body = body;
    }
}
