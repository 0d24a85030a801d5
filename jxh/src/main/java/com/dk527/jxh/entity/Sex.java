/*
 * Two constants whose ordinals, 0 and 1, follow declaration order.
 */
package com.dk527.jxh.entity;

import java.io.Serializable;

public enum Sex implements Serializable {
    女, 男
}
