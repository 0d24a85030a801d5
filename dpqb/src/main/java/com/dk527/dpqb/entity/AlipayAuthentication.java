/*
 * Holds one Alipay authentication record: status, creation and authentication times, a remark and
 * the account, each with a plain getter and setter.
 */
package com.dk527.dpqb.entity;

import java.io.Serializable;

/**
 * 支付宝认证，日期为毫秒。
 */
public class AlipayAuthentication implements Serializable {
    /**
     * status stays null and both times stay 0 until set, so a 0 time can mean never set.
     */
    private AuthenticationStatus status;
    private long createDate;
    private long authenticationDate;
    private String remark;
    private String account;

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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
