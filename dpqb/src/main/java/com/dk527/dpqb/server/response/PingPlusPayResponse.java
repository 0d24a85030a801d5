/*
 * Extends CommonResponse with one PingPlusOrder body; setBody stores the given reference and
 * getBody returns that same reference.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.PingPlusOrder;

public class PingPlusPayResponse extends CommonResponse {
    private PingPlusOrder body;

    public PingPlusOrder getBody() {
        return body;
    }

    public void setBody(PingPlusOrder body) {
        this.body = body;
    }
}
