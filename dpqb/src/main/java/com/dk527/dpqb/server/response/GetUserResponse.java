/*
 * Extends CommonResponse with one Custinfo body, read and written through getBody and setBody.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.Custinfo;

public class GetUserResponse extends CommonResponse {
    private Custinfo body;

    public Custinfo getBody() {
        return body;
    }

    public void setBody(Custinfo body) {
        this.body = body;
    }
}
