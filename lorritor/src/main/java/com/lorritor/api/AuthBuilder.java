package com.lorritor.api;

/**
 * 实名认证 (人脸、身份证) 的构造器
 */
public class AuthBuilder {
    /**
     * Key names that UploadBatch.Params sends beside its other *Key fields.
     */
    public static final String LOG_ID = "log_id";
    public static final String OUT_ORDER_ID = "out_order_id";
    public static final String AUTH_KEY = "auth_key";
}
