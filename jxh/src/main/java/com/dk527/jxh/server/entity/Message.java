/*
 * A read-only message record. Its createtime must be multiplied by 1000 before it goes to the
 * millisecond-based DateUtil formatters.
 */
package com.dk527.jxh.server.entity;

/**
 * 一条消息，createtime 为秒。
 */
public class Message {
    private long id;
    private String title;
    private String content;
    private long createtime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }
}
