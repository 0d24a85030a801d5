/*
 * Extends CommonResponse with a body holding a list of Service entries; the list stays null until
 * setBody is called.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.Service;

import java.util.ArrayList;

public class GetServiceTelephoneResponse extends CommonResponse {
    private ArrayList<Service> body;

    public ArrayList<Service> getBody() {
        return body;
    }

    public void setBody(ArrayList<Service> body) {
        this.body = body;
    }
}
