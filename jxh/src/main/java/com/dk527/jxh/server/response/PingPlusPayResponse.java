/*
 * Extends CommonResponse with a PingPlusOrder body; the accessors spell that type by its fully
 * qualified name, which resolves to the imported class.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.server.entity.PingPlusOrder;

public class PingPlusPayResponse extends CommonResponse {
    private PingPlusOrder body;

    public com.dk527.jxh.server.entity.PingPlusOrder getBody() {
        return body;
    }

    public void setBody(com.dk527.jxh.server.entity.PingPlusOrder body) {
        this.body = body;
    }
}
