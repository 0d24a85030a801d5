/*
 * Extends CommonResponse with a body holding a list of Version entries; until setBody is called
 * the field is null, so callers should expect null.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.Version;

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
