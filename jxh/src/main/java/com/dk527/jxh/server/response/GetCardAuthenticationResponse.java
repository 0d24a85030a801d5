/*
 * Extends CommonResponse with a single Bankbind body, read and written through getBody and
 * setBody.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.server.entity.Bankbind;

public class GetCardAuthenticationResponse extends CommonResponse {
    private Bankbind body;

    public Bankbind getBody() {
        return body;
    }

    public void setBody(Bankbind body) {
        this.body = body;
    }
}
