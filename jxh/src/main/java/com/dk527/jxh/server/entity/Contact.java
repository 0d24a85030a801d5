/*
 * An emergency contact that is set only through its constructor. It has no getters, so its fields
 * are reached only by reflection, such as the JSON conversion.
 */
package com.dk527.jxh.server.entity;

/**
 * 紧急联系人：姓名、电话、关系。上传时整个列表转成 JSON。
 */
public class Contact {
    private String name;
    private String telephone;
    private String relationship;

    /**
     * Stores the three values as given, with no checks, so null or empty strings are kept
     * unchanged.
     */
    public Contact(String name, String telephone, String relationship) {
        this.name = name;
        this.telephone = telephone;
        this.relationship = relationship;
    }
}
