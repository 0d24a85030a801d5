/*
 * Extends CommonResponse with a body holding an ArrayList of Version entries, exposed through a
 * plain getter and setter.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.server.entity.Version;

import java.util.ArrayList;

public class CheckVersionUpdateResponse extends CommonResponse {
    private ArrayList<Version> body;

    public ArrayList<Version> getBody() {
        return body;
    }

    public void setBody(ArrayList<Version> body) {
        this.body = body;
    }
}
