/*
 * Two sex values; UserItem.sex holds one, or null when unset.
 */
package com.dk527.dpqb.entity;

import java.io.Serializable;

/**
 * 性别
 */
public enum Sex implements Serializable {
    女, 男
}
