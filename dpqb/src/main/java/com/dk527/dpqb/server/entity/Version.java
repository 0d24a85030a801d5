/*
 * Read-only mark/value pair filled reflectively, the same shape as Rate and Service.
 */
package com.dk527.dpqb.server.entity;

/**
 * 配置项：mark 为名称，value 为值。
 */
public class Version {
    private String mark;
    private String value;

    public String getMark() {
        return mark;
    }

    public String getValue() {
        return value;
    }
}
