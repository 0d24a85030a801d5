/*
 * Response type that adds an AliPayAuth body, read and written through getBody and setBody, to
 * CommonResponse.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.server.entity.AliPayAuth;

public class AliPayAuthResponse extends CommonResponse {
    private AliPayAuth body;

    public AliPayAuth getBody() {
        return body;
    }

    public void setBody(AliPayAuth body) {
        this.body = body;
    }
}
