/*
 * Extends CommonResponse with a body holding an ArrayList of Service entries, exposed through a
 * plain getter and setter.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.server.entity.Service;

import java.util.ArrayList;

/**
 * 获取客服电话列表请求响应
 */

public class GetServiceTelephoneResponse extends CommonResponse {
    private ArrayList<Service> body;

    public ArrayList<Service> getBody() {
        return body;
    }

    public void setBody(ArrayList<Service> body) {
        this.body = body;
    }
}
