/*
 * Plain Serializable bean for one message: id, title, content and time.
 */
package com.dk527.dpqb.entity;

import java.io.Serializable;

/**
 * 消息，date 为毫秒。
 */
public class InformationItem implements Serializable {
    /**
     * id and date stay 0 until set, so an item built without them has id 0 and a time at the
     * epoch.
     */
    private long id;
    private String title;
    private String content;
    private long date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
