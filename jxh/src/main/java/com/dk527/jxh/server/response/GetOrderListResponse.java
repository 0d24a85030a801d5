/*
 * Extends CommonResponse with a body holding an ArrayList of Load entries, exposed through a plain
 * getter and setter.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.server.entity.Load;

import java.util.ArrayList;

/**
 * 获取订单列表响应
 */

public class GetOrderListResponse extends CommonResponse {
    private ArrayList<Load> body;

    public ArrayList<Load> getBody() {
        return body;
    }

    public void setBody(ArrayList<Load> body) {
        this.body = body;
    }
}
