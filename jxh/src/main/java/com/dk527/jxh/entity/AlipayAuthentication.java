/*
 * Carries only an AuthenticationStatus, null until setStatus runs; being Serializable lets a
 * UserItem holding it be serialized.
 */
package com.dk527.jxh.entity;

import java.io.Serializable;

/**
 * 支付宝认证
 */
public class AlipayAuthentication implements Serializable {
    private AuthenticationStatus status;

    public AuthenticationStatus getStatus() {
        return status;
    }

    public void setStatus(AuthenticationStatus status) {
        this.status = status;
    }
}
