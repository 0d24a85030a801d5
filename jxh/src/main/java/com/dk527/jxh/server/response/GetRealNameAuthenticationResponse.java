/*
 * Extends CommonResponse with a single Certify body, read and written through getBody and setBody.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.server.entity.Certify;

public class GetRealNameAuthenticationResponse extends CommonResponse {
    private Certify body;

    public Certify getBody() { return body; }

    public void setBody(Certify body) { this.body = body; }
}
