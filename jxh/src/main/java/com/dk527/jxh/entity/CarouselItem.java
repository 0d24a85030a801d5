/*
 * Groups one carousel entry's three strings, each null until set. It does not implement
 * Serializable, so ObjectOutputStream rejects it with NotSerializableException.
 */
package com.dk527.jxh.entity;

/**
 * 轮播图：点击链接、标题和图片地址。
 */
public class CarouselItem {
    private String url;
    private String name;
    private String image;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
