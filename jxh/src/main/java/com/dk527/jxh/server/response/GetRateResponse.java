/*
 * Extends CommonResponse with an ArrayList of Rate entries in body, a package-private field also
 * reachable through its getter and setter.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.server.entity.Rate;

import java.util.ArrayList;

/**
 * 获取费率响应
 */

public class GetRateResponse extends CommonResponse {
    ArrayList<Rate> body;

    public ArrayList<Rate> getBody() {
        return body;
    }

    public void setBody(ArrayList<Rate> body) {
        this.body = body;
    }
}
