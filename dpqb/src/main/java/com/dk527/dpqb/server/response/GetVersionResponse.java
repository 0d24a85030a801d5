/*
 * Extends CommonResponse with a string value that setValue stores and getValue returns.
 */
package com.dk527.dpqb.server.response;

public class GetVersionResponse extends CommonResponse {
    private String mark;
    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public void setValue(String body) {
        this.value = body;
    }
}
