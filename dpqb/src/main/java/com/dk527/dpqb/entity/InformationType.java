/*
 * Defines the two message kinds as a serializable enum.
 */
package com.dk527.dpqb.entity;

import java.io.Serializable;

/**
 * 消息类型
 */
public enum InformationType implements Serializable {
    全局消息, 系统消息
}
