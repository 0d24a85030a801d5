/*
 * Holds one bank card verification record and exposes it only through getters; the class defines
 * no setters or constructor, so every field keeps its default value unless something outside this
 * code assigns it.
 */
package com.dk527.jxh.server.entity;

/**
 * 银行卡认证记录（/user/getBankbindOrder 的 body），时间为秒。
 */
public class Bankbind {
    private long id;
    private String bankName;
    private String card_number;
    private String icon;
    private int status;
    private String remark;
    private long submittime;

    public long getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * The underscore in the getter keeps the bean property name as card_number, matching the
     * field.
     */
    public String getCard_number() {
        return card_number;
    }

    public String getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public long getSubmittime() {
        return submittime;
    }
}
