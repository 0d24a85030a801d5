package com.lorritor.upload;

import com.lorritor.http.HttpRequest;
import com.lorritor.upload.UploadBatch.UploadRecord;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活体识别、OCR的日志上传控制类
 */
public class UploadManager {
    /**
     * All upload state is static and unsynchronized. Only the HTTP post runs off the calling
     * thread.
     */
    public static UploadBatch frontBatch, backBatch, liveBatch, liveBatchAlt;
    public static Map<String, List<UploadRecord>> itemsStored = new HashMap<>();
    /**
     * Keyed by record value and never cleared here, so each value passes a sameOnly add once per
     * process. Front and back share this map.
     */
    public static Map<String, Boolean> singleSent = new HashMap<>();

    /**
     * 批量上传log日志
     */
    public static void postLog(final UploadBatch batch) {
        // Each post gets its own new thread. An IOException is swallowed, so a failed upload is
        // dropped and not retried.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    batch.getMeta().setCreateTime(System.currentTimeMillis());
                    HttpRequest req = new HttpRequest(
                            "https://log-service.example/front/las/4.0/log/post_log/processor/idsafe_front",
                            new Gson().toJson(batch));
                    com.lorritor.http.HttpExecutor.INSTANCE.execute(req);
                } catch (IOException ignored) {
                }
            }
        }).start();
    }

    /**
     * 添加即将上传的log记录
     *
     * @param record record
     */
    public static void addRecord(UploadRecord record, boolean front) {
        if (front)
            addFrontRecord(record);
        else
            addBackRecord(record);
    }

    /**
     * 添加即将上传的log记录
     *
     * @param record   record
     * @param sameOnly 是否要求唯一的record才能被上传
     */
    public static void addRecordWithMode(UploadRecord record, boolean sameOnly, boolean front) {
        if (front)
            addFrontRecordOnce(record, sameOnly);
        else
            addBackRecordOnce(record, sameOnly);
    }

    public static void addFrontRecord(UploadRecord record) {
        if (frontBatch == null)
            frontBatch = RecordFactory.createBatch(Definitions.ScanType.OCR_F);
        frontBatch.getItems().add(record);
        // With checkSize set, this sends only once the batch holds 3 or more records.
        flushBatch(frontBatch, true);
    }

    public static void addRecordAndUpload(UploadRecord record, int type, boolean front) {
        if (front)
            addFrontRecord(record);
        else
            addBackRecord(record);
        // Type 1 forces a send whatever the size. If the add above already sent and reset the
        // slot, the slot is null and this call returns at once.
        if (type == 1) {
            if (front)
                flushBatch(frontBatch, false);
            else
                flushBatch(backBatch, false);
        }
    }

    public static void addFrontRecordOnce(UploadRecord record, boolean sameOnly) {
        if (sameOnly) {
            String value = record.getValue();
            if (!singleSent.containsKey(value)) {
                singleSent.put(value, true);
                addFrontRecord(record);
            }
        } else {
            addFrontRecord(record);
        }
    }

    public static void addBackRecord(UploadRecord record) {
        if (backBatch == null)
            backBatch = RecordFactory.createBatch(Definitions.ScanType.OCR_B);
        backBatch.getItems().add(record);
        flushBatch(backBatch, true);
    }

    public static void addBackRecordOnce(UploadRecord record, boolean sameOnly) {
        if (sameOnly) {
            String value = record.getValue();
            if (!singleSent.containsKey(value)) {
                singleSent.put(value, true);
                addBackRecord(record);
            }
        } else {
            addBackRecord(record);
        }
    }

    public static void addLiveRecord(UploadRecord record, int type) {
        if (liveBatch == null)
            liveBatch = RecordFactory.createBatch(Definitions.ScanType.LIVE);
        liveBatch.getItems().add(record);
        if (type == 1) {
            flushBatch(liveBatch, false);
        } else {
            flushBatch(liveBatch, true);
        }
    }

    public static void addLiveRecordAlt(UploadRecord record, int type) {
        if (liveBatchAlt == null)
            liveBatchAlt = RecordFactory.createBatch(Definitions.ScanType.LIVE);
        liveBatchAlt.getItems().add(record);
        if (type == 1) {
            flushBatch(liveBatchAlt, false);
        } else {
            flushBatch(liveBatchAlt, true);
        }
    }

    /**
     * 上传日志
     *
     * @param batch batch
     */
    public static void flushBatch(UploadBatch batch, boolean checkSize) {
        // With checkSize, 2 items wait and the third triggers the send. Without it, any non-null
        // batch is sent, even an empty one.
        if (batch == null || (checkSize && batch.getItems().size() < 3))
            return;
        // The Gson round-trip gives the posting thread its own copy. Records added to the static
        // slot afterwards never reach the copy being serialized.
        String clone = new Gson().toJson(batch);
        UploadBatch uploadBatch = new Gson().fromJson(clone, UploadBatch.class);
        String cloneKey = uploadBatch.getMeta().getToken();
        // Resetting the slot makes the next add create a fresh batch, so records already sent are
        // not sent twice. The alternate live batch carries the same token as the live one, so its
        // slot is told apart by the batch itself.
        if (batch == liveBatchAlt)
            liveBatchAlt = null;
        else
            clearBatchFor(cloneKey);
        if (itemsStored.containsKey(cloneKey)) {
            uploadBatch.getItems().containsAll(itemsStored.get(cloneKey));
        }
        postLog(uploadBatch);
    }

    public static void clearBatchFor(String scanType) {
        if (Definitions.ScanType.OCR_F.getValue().equals(scanType))
            frontBatch = null;
        else if (Definitions.ScanType.OCR_B.getValue().equals(scanType))
            backBatch = null;
        else if (Definitions.ScanType.LIVE.getValue().equals(scanType))
            liveBatch = null;
    }

    public static void flushFrontAndBack() {
        flushBatch(frontBatch, false);
        flushBatch(backBatch, false);
    }

    public static void flushLive() {
        flushBatch(liveBatch, false);
    }

    public static void flushLiveAlt() {
        flushBatch(liveBatchAlt, false);
    }

    /**
     * liveBatchAlt is not flushed here; flushLiveAlt does that.
     */
    public static void flushAll() {
        flushBatch(frontBatch, false);
        flushBatch(backBatch, false);
        flushBatch(liveBatch, false);
    }
}
