/*
 * A read-only mark/value string pair with no setters. Both stay null unless they are filled from
 * outside.
 */
package com.dk527.jxh.server.entity;

/**
 * 配置项：mark 为名称，value 为值。
 */
public class Rate {
    private String mark;
    private String value;

    public String getMark() {
        return mark;
    }

    public String getValue() {
        return value;
    }
}
