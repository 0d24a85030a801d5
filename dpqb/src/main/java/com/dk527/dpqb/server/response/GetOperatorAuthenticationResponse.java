/*
 * Extends CommonResponse with one Carrier body, read and written through getBody and setBody.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.Carrier;

public class GetOperatorAuthenticationResponse extends CommonResponse {
    private Carrier body;

    public Carrier getBody() {
        return body;
    }

    public void setBody(Carrier body) {
        this.body = body;
    }
}
