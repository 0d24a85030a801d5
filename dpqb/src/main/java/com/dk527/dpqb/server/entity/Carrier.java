/*
 * Read-only mobile-carrier verification record, filled only reflectively because it has no
 * setters.
 */
package com.dk527.dpqb.server.entity;

/**
 * 运营商认证记录（/user/getCarrierOrder 的 body），时间为秒。
 */
public class Carrier {
    private long id;
    private String moxie_apikey;
    private int status;
    private String remark;
    /**
     * Seconds stored as a long, whereas Aliauth stores its times as int.
     */
    private long submittime;
    private long audittime;

    public long getId() {
        return id;
    }

    public String getMoxie_apikey() {
        return moxie_apikey;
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

    public long getAudittime() {
        return audittime;
    }
}
