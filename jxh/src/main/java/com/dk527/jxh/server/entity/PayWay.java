/*
 * Lists two payment choices as lowercase enum constants, alipay and lianlianpay.
 */
package com.dk527.jxh.server.entity;

public enum PayWay {
	alipay,
	lianlianpay
}
