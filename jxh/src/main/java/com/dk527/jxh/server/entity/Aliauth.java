package com.dk527.jxh.server.entity;

/**
 * 支付宝认证记录（GetAlipayAuthenticationResponse 的 body）。jxh 没有代码读取它的字段。
 */
public class Aliauth {
}
