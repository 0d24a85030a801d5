package com.dk527.jxh.server.entity;

/**
 * GetImageKeyResponse 的 data。没有代码读取它的字段。
 */
public class ImageKey {
}
