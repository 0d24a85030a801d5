package com.dk527.jxh.entity;

import java.io.Serializable;

/**
 * 逾期罚金记录。
 */
public class OverdueFineItem implements Serializable {
}
