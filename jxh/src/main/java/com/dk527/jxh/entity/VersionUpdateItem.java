/*
 * Plain, non-serializable holder of version data whose setters store values unchanged.
 */
package com.dk527.jxh.entity;

/**
 * 版本信息：code 为版本名（getVersion 时为更多页面的地址），address 为安装包地址。
 */
public class VersionUpdateItem {
    private String code;
    /**
     * Null until set.
     */
    private String address;
    /**
     * Defaults to false, so isForce reports false until setForce(true) runs.
     */
    private boolean force;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
