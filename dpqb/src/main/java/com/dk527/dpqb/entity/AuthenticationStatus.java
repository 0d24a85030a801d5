/*
 * Defines the four authentication states as a serializable enum.
 */
package com.dk527.dpqb.entity;

import java.io.Serializable;

/**
 * 认证状态
 */
public enum AuthenticationStatus implements Serializable {
    已认证, 认证中, 未认证, 认证不合格
}
