/*
 * The base response fields, exposed through getters. code defaults to 0 when it is never set, and
 * 0 reads as success.
 */
package com.dk527.jxh.server.response;

/**
 * 所有响应的公共部分：code（0 为成功）和 msg。不含 body，body 由各子类声明。
 */
public class CommonResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
