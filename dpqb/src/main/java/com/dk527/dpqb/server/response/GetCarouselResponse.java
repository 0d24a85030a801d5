/*
 * Extends CommonResponse with a body holding a list of Carouselfigure entries; the list stays null
 * until setBody assigns one.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.Carouselfigure;

import java.util.ArrayList;

public class GetCarouselResponse extends CommonResponse {
    private ArrayList<Carouselfigure> body;

    public ArrayList<Carouselfigure> getBody() {
        return body;
    }

    public void setBody(ArrayList<Carouselfigure> body) {
        this.body = body;
    }
}
