package com.dk527.dpqb.server.entity;

/**
 * GetImageKeyResponse 的 data。没有代码读取它的字段。
 */
public class ImageKey {
}
