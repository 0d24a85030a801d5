/*
 * Extends CommonResponse with one body field holding an AliPayAuth value, read and written through
 * getBody and setBody.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.AliPayAuth;

public class AliPayAuthResponse extends CommonResponse {
    private AliPayAuth body;

    public AliPayAuth getBody() {
        return body;
    }

    public void setBody(AliPayAuth body) {
        this.body = body;
    }
}
