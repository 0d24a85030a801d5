/*
 * Holds the URL and JSON body of one upload request, which HttpExecutor reads through the getters.
 */
package com.lorritor.http;

/**
 * 一次日志上传请求: 地址和 JSON 正文
 */
public class HttpRequest {
    private final String url;
    private final String body;

    public HttpRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
