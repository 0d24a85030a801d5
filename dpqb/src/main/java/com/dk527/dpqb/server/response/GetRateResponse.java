/*
 * Extends CommonResponse with a package-private list of Rate entries as body, read and replaced
 * through getBody and setBody.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.Rate;

import java.util.ArrayList;

public class GetRateResponse extends CommonResponse {
    ArrayList<Rate> body;

    public ArrayList<Rate> getBody() {
        return body;
    }

    public void setBody(ArrayList<Rate> body) {
        this.body = body;
    }
}
