/*
 * Runs an identity check for a name and ID number and logs it. A live record with the order id and
 * notify URL is added before the check, and a second with the ret_code read from the check's JSON
 * is added after it. flushLive then sends the live batch, and the listener gets the raw result
 * last.
 */
package com.lorritor.api;

import com.google.gson.JsonParser;
import com.lorritor.standin.IdentityCheck;
import com.lorritor.upload.Definitions;
import com.lorritor.upload.RecordFactory;
import com.lorritor.upload.UploadManager;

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

    private String outOrderId;//商户订单号
    private String notifyUrl;//结果通知地址
    private String name;//待认证的姓名
    private String idNumber;//待认证的身份证号

    public AuthBuilder(String outOrderId, String notifyUrl, String name, String idNumber) {
        this.outOrderId = outOrderId;
        this.notifyUrl = notifyUrl;
        this.name = name;
        this.idNumber = idNumber;
    }

    /**
     * 开始认证: 身份证识别和活体检测。开始和结果各记一条活体日志并上传, 结果 (JSON) 交给 listener
     */
    public void start(OnResultListener listener) {
        UploadManager.addLiveRecord(RecordFactory.buildRecord("auth_start", Definitions.LogLevel.I,
                OUT_ORDER_ID, outOrderId, "notify_url", notifyUrl), 0);
        // The result must be JSON holding a ret_code member, or reading it below throws and the
        // listener is never called.
        String result = IdentityCheck.check(name, idNumber);
        UploadManager.addLiveRecord(RecordFactory.buildRecord("auth_result", Definitions.LogLevel.I,
                OUT_ORDER_ID, outOrderId, "ret_code",
                JsonParser.parseString(result).getAsJsonObject().get("ret_code").getAsString()), 0);
        // The flush comes before the callback, so both records are handed to the uploader first.
        UploadManager.flushLive();
        listener.onResult(result);
    }

    public interface OnResultListener {
        void onResult(String result);
    }
}
