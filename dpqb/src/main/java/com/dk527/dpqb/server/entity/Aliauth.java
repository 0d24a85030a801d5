/*
 * Read-only record for an Alipay verification order. No code here assigns the fields, so they stay
 * null or 0 unless something fills them reflectively, such as a JSON parser.
 */
package com.dk527.dpqb.server.entity;

/**
 * 支付宝认证记录（/user/getAliauthOrder 的 body），时间为秒。
 */
public class Aliauth {
    private String loginname;
    private int status;
    private String remark;
    private int submittime;
    private int audittime;

    public String getLoginname() {
        return loginname;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public int getSubmittime() {
        return submittime;
    }

    public int getAudittime() {
        return audittime;
    }
}
