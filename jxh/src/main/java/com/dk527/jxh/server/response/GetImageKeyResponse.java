/*
 * Extends CommonResponse with an ImageKey held in a field named data, reached through getData and
 * setData.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.server.entity.ImageKey;

public class GetImageKeyResponse extends CommonResponse {
    private ImageKey data;

    public ImageKey getData() { return data; }

    public void setData(ImageKey data) { this.data = data; }
}
