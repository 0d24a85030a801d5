/*
 * Sends one JSON POST per request and throws IOException for any status outside 200–299. execute
 * opens a connection to the address target() picks, writes the body as UTF-8, checks the code,
 * reads the response to its end, and disconnects in all cases.
 */
package com.lorritor.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 发送日志上传请求: POST 正文 (JSON)。系统属性 lorritor.log.url (如 http://127.0.0.1:9000) 设置时,
 * 请求改发到该地址, 路径不变, 供本机运行和测试使用。
 */
public enum HttpExecutor {
    INSTANCE;

    public static final String LOG_URL_PROPERTY = "lorritor.log.url";

    public void execute(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) target(request.getUrl()).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
            }
            // Codes such as 404 or 500 throw, naming the request's own URL even when the system
            // property redirected it.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300)
                throw new IOException("HTTP " + code + " from " + request.getUrl());
            // The response is read to the end and discarded; callers only learn success or
            // failure.
            try (InputStream in = connection.getInputStream()) {
                while (in.read() != -1) ;
            }
        } finally {
            connection.disconnect();
        }
    }

    private static URL target(String url) throws IOException {
        URL original = new URL(url);
        String base = System.getProperty(LOG_URL_PROPERTY);
        if (base == null || base.isEmpty())
            return original;
        // getFile keeps the path and query; trailing slashes are stripped from the base, so a base
        // ending in ":9000/" with a path of /v1/log?x=1 gives the base without its slash followed
        // by /v1/log?x=1.
        String file = original.getFile();
        return new URL(base.replaceAll("/+$", "") + file);
    }
}
