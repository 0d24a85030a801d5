/*
 * Two message types whose ordinals, 0 and 1, follow declaration order.
 */
package com.dk527.jxh.entity;

import java.io.Serializable;

public enum InformationType implements Serializable {
    全局消息,
    系统消息
}
