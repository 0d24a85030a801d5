/*
 * Extends CommonResponse with a PayOrder body from the lianlianpay utils package, held through
 * getBody and setBody.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.lianlianpay.utils.PayOrder;

public class LianLianPayResponse extends CommonResponse {
    private PayOrder body;

    public PayOrder getBody() {
        return body;
    }

    public void setBody(PayOrder body) {
        this.body = body;
    }
}
