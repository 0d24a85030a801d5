/*
 * Extends CommonResponse with one Bankbind body, read and written through getBody and setBody.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.Bankbind;

public class GetCardAuthenticationResponse extends CommonResponse {
    private Bankbind body;

    public Bankbind getBody() {
        return body;
    }

    public void setBody(Bankbind body) {
        this.body = body;
    }
}
