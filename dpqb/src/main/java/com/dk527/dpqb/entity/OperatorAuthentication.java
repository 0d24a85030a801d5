/*
 * Plain Serializable bean for one carrier authentication record: id, an API key string, status,
 * creation and authentication times, and a remark, each with a getter and setter.
 */
package com.dk527.dpqb.entity;

import java.io.Serializable;

/**
 * 运营商认证，日期为毫秒。
 */
public class OperatorAuthentication implements Serializable {
    private long id;
    /**
     * The underscore stays in the accessor names, getMoxie_apikey and setMoxie_apikey.
     */
    private String moxie_apikey;
    private AuthenticationStatus status;
    /**
     * Both times stay 0 until set and are set independently, so nothing keeps one before the
     * other.
     */
    private long createDate;
    private long authenticationDate;
    private String remark;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMoxie_apikey() {
        return moxie_apikey;
    }

    public void setMoxie_apikey(String moxie_apikey) {
        this.moxie_apikey = moxie_apikey;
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

    public long getAuthenticationDate() {
        return authenticationDate;
    }

    public void setAuthenticationDate(long authenticationDate) {
        this.authenticationDate = authenticationDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
