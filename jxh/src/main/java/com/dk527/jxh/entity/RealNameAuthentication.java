/*
 * Serializable record of a real-name check: a name, an identity number and its status, with plain
 * setters.
 */
package com.dk527.jxh.entity;

import java.io.Serializable;

/**
 * 实名认证
 */
public class RealNameAuthentication implements Serializable {
    private long id;
    private String name;
    /**
     * Kept as a String, so leading zeros and any letters survive, which a numeric type would lose.
     */
    private String identityCode;// 身份证号码
    /**
     * Null until set.
     */
    private AuthenticationStatus status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public AuthenticationStatus getStatus() {
        return status;
    }

    public void setStatus(AuthenticationStatus status) {
        this.status = status;
    }
}
