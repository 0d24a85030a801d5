/*
 * Extends CommonResponse with three string fields, name, value and mark, of which value is read
 * and written through the accessors.
 */
package com.dk527.jxh.server.response;

public class GetVersionResponse extends CommonResponse {

    /**
     * mark : string
     * name : string
     * value : string
     */

    private String name;
    private String value;
    private String mark;

    public String getValue() {
        return value;
    }

    public void setValue(String body) {
        this.value = body;
    }
}
