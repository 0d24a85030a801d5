/*
 * Extends CommonResponse with a single PayOrder body, read and written through getBody and
 * setBody.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.lianlianpay.utils.PayOrder;

public class LianLianPayResponse extends CommonResponse {
    private PayOrder body;

    public PayOrder getBody() {
        return body;
    }

    public void setBody(PayOrder body) {
        this.body = body;
    }
}
