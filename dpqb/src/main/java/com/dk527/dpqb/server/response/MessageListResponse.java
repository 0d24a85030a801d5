/*
 * Same shape as GetformationResponse; getBody returns null rather than an empty list when no body
 * was filled.
 */
package com.dk527.dpqb.server.response;

import com.dk527.dpqb.server.entity.Message;

import java.util.ArrayList;

/**
 * 消息列表，body 为 Message 列表。
 */
public class MessageListResponse extends CommonResponse {
    private ArrayList<Message> body;

    public ArrayList<Message> getBody() {
        return body;
    }
}
