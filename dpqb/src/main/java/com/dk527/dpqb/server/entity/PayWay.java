/*
 * Lists two payment ways; ordinal() gives alipay 0 and lianlianpay 1.
 */
package com.dk527.dpqb.server.entity;

public enum PayWay {
	alipay, lianlianpay;
}
