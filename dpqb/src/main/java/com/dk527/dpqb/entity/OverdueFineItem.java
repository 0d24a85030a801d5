package com.dk527.dpqb.entity;

import java.io.Serializable;

/**
 * 逾期罚金记录。
 */
public class OverdueFineItem implements Serializable {
}
