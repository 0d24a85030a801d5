package com.lorritor.upload;

import com.lorritor.api.AuthBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sent as the whole upload body by Gson, and flushBatch also round-trips it through Gson to copy
 * it. Every field must therefore survive toJson and fromJson.
 */
public class UploadBatch {
    private Params meta = new Params();
    private List<UploadRecord> items = new ArrayList<>();

    public Params getMeta() {
        return meta;
    }

    public List<UploadRecord> getItems() {
        return items;
    }

    public static class UploadRecord {
        private String name;
        private String value;
        private JsonObject params;
        private long timestamp;

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setParams(JsonObject params) {
            this.params = params;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    public static class Params {
        /**
         * Holds the ScanType value. flushBatch reads it back to decide which static batch slot to
         * reset.
         */
        private String token;
        private long createTime;
        private String logIdKey = AuthBuilder.LOG_ID;
        /**
         * nonce and timestampStr are fixed when the batch is built, not when it is sent. Only
         * createTime is set at send time.
         */
        private String nonce = com.shared.util.common.Identifiers.newId();
        private String version = "V4.0.LL20171101.20171102";
        private String sessionIdKey = "session_id";
        private String outOrderIdKey = AuthBuilder.OUT_ORDER_ID;
        private String signKey = "SIGN";
        private String timestampStr = System.currentTimeMillis() + "";
        private String platform = "android";
        private String authKey = AuthBuilder.AUTH_KEY;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
