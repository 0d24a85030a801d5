/*
 * A read-only carousel entry: callers get three strings through getters, and nothing in the class
 * ever assigns them.
 */
package com.dk527.jxh.server.entity;

/**
 * 轮播图：名称、链接和图片地址。
 */
public class Carouselfigure {
    private String name;
    private String url;
    private String img;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }
}
