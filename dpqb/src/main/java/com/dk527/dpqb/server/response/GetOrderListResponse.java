/*
 * Extends CommonResponse with a body holding a list of Load entries; the same element type also
 * appears inside GetRepaymentOrderListResponse.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.Load;

import java.util.ArrayList;

public class GetOrderListResponse extends CommonResponse {
    private ArrayList<Load> body;

    public ArrayList<Load> getBody() {
        return body;
    }

    public void setBody(ArrayList<Load> body) {
        this.body = body;
    }
}
