/*
 * Extends CommonResponse with one ImageKey value kept in a field named data rather than body, so
 * callers use getData and setData.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.ImageKey;

public class GetImageKeyResponse extends CommonResponse {
    private ImageKey data;

    public ImageKey getData() {
        return data;
    }

    public void setData(ImageKey data) {
        this.data = data;
    }
}
