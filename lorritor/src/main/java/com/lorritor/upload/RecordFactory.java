package com.lorritor.upload;

import com.google.gson.JsonObject;

/**
 * 日志记录构造器
 */
public class RecordFactory {

    /**
     * 生成新的日志
     * @param level level
     * @param value value
     * @param params {paramKey, paramValue, paramKey, paramValue,...}
     */
    public static UploadBatch.UploadRecord buildRecord(String value, Definitions.LogLevel level, String ...params) {
        // If building params throws, the record is still returned, just without params.
        UploadBatch.UploadRecord record = new UploadBatch.UploadRecord();
        record.setTimestamp(System.currentTimeMillis());
        record.setValue(value);
        record.setName(level.getValue());
        try {
            JsonObject obj = new JsonObject();
            String key = null;
            // Reads params as key/value pairs: {"a","1","b","2"} gives {"a":"1","b":"2"}. An odd
            // trailing key with no value is dropped.
            for (int i = 0; i < params.length; i ++) {
                if (i % 2 == 0) key = params[i];
                else obj.addProperty(key, params[i]);
            }
            record.setParams(obj);
        } catch (Exception e) { e.printStackTrace(); }
        return record;
    }

    public static UploadBatch createBatch(Definitions.ScanType scanType) {
        UploadBatch

                batch = new UploadBatch();
        // The token carries the scan type string, which clearBatchFor matches later.
        batch.getMeta().setToken(scanType.getValue());
        return batch;
    }
}
