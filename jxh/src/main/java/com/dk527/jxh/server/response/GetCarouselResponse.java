/*
 * Extends CommonResponse with a body holding an ArrayList of Carouselfigure entries; getBody hands
 * back that same list instance.
 */
package com.dk527.jxh.server.response;

import com.dk527.jxh.server.entity.Carouselfigure;

import java.util.ArrayList;

/**
 * 获取轮播图响应
 */

public class GetCarouselResponse extends CommonResponse {
    private ArrayList<Carouselfigure> body;

    public ArrayList<Carouselfigure> getBody() {
        return body;
    }

    public void setBody(ArrayList<Carouselfigure> body) {
        this.body = body;
    }
}
