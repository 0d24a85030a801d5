/*
 * Plain serializable record of one bank-card authentication; every setter stores its argument
 * unchanged, with no checks.
 */
package com.dk527.jxh.entity;

import java.io.Serializable;

/**
 * 银行卡认证，createDate 为毫秒，icon 为不带协议头的地址。
 */
public class CardAuthentication implements Serializable {
    /**
     * Stays 0 until setId runs.
     */
    private long id;
    /**
     * Null until setStatus runs, so callers must check it before comparing.
     */
    private AuthenticationStatus status;
    /**
     * A millisecond count, so new java.util.Date(createDate) converts it; 0 is left when it is
     * never set.
     */
    private long createDate;
    private String remark;
    private String icon;
    private String bankName;
    /**
     * Stored and returned as given; nothing here checks its format.
     */
    private String code;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public AuthenticationStatus getStatus() {
        return status;
    }

    public void setStatus(AuthenticationStatus status) {
        this.status = status;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
