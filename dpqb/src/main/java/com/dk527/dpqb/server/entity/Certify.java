/*
 * Read-only real-name verification record, filled only reflectively; unlike the other verification
 * records, it carries no times.
 */
package com.dk527.dpqb.server.entity;

/**
 * 实名认证记录（/user/getCertifyOrder 的 body）。
 */
public class Certify {
    private long id;
    private String name;
    private String idcard;
    private int status;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public int getStatus() {
        return status;
    }
}
