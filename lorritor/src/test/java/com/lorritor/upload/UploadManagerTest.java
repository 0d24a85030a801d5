/*
 * Tests UploadManager's batch slots against a local HTTP server on a free port, with HttpExecutor
 * pointed at it through its system property. Before each test the four static slots are set to
 * null and the sent-once set is cleared, so no half-filled batch carries over; after each test the
 * property is cleared and the server stopped. Each received body is parsed as JSON and queued, and
 * tests take batches from the queue with a timeout.
 */
package com.lorritor.upload;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorritor.http.HttpExecutor;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The batch rules, with batches received by a log service on 127.0.0.1. */
public class UploadManagerTest {
    private HttpServer server;
    /**
     * Filled on the server's handler thread and drained by the test thread, hence a blocking
     * queue.
     */
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    @Before
    public void startLogService() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to set the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Collects the whole body before parsing; the loop stops when read returns -1 or
                // 0.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            received.add(JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject());
            // The content length of 2 matches the two bytes of "{}" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        System.setProperty(HttpExecutor.LOG_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        // The slots are static and would survive between tests, so they are reset here.
        UploadManager.frontBatch = UploadManager.backBatch = UploadManager.liveBatch = UploadManager.liveBatchAlt = null;
        UploadManager.singleSent.clear();
    }

    @After
    public void stopLogService() {
        System.clearProperty(HttpExecutor.LOG_URL_PROPERTY);
        server.stop(0);
    }

    private static UploadBatch.UploadRecord record(String value) {
        // The text becomes the item's value field and also goes under params.step, as the
        // assertions below read it.
        return RecordFactory.buildRecord(value, Definitions.LogLevel.I, "step", value);
    }

    private JsonObject nextBatch() throws InterruptedException {
        // Returns null after 10 s with no batch, so a missing send fails an assertion instead of
        // hanging.
        return received.poll(10, TimeUnit.SECONDS);
    }

    private static JsonArray items(JsonObject batch) {
        return batch.getAsJsonArray("items");
    }

    @Test
    public void thirdRecordSendsTheBatchAndEmptiesItsSlot() throws Exception {
        UploadManager.addFrontRecord(record("a"));
        UploadManager.addFrontRecord(record("b"));
        // Two records must not send anything within 300 ms; the third sends all three at once and
        // leaves frontBatch null.
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));
        UploadManager.addFrontRecord(record("c"));
        JsonObject batch = nextBatch();
        assertEquals(3, items(batch).size());
        assertEquals("info", items(batch).get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("b", items(batch).get(1).getAsJsonObject().getAsJsonObject("params").get("step").getAsString());
        assertNull(UploadManager.frontBatch);
    }

    @Test
    public void flushSendsAtOnceAndFrontAndBackCarryTheirScanType() throws Exception {
        UploadManager.addLiveRecord(record("start"), 0);
        UploadManager.flushLive();
        JsonObject live = nextBatch();
        // A flush sends the live batch even with one record, and its meta.token carries the LIVE
        // scan type value.
        assertEquals(Definitions.ScanType.LIVE.getValue(), live.getAsJsonObject("meta").get("token").getAsString());
        assertEquals(1, items(live).size());
        assertNull(UploadManager.liveBatch);

        // The boolean picks front (true) or back (false), which shows in the token.
        UploadManager.addRecordAndUpload(record("front"), 1, true);
        assertEquals("sdk_ocr_front", nextBatch().getAsJsonObject("meta").get("token").getAsString());
        UploadManager.addRecordAndUpload(record("back"), 1, false);
        assertEquals("sdk_ocr_back", nextBatch().getAsJsonObject("meta").get("token").getAsString());
    }

    @Test
    public void alternateLiveBatchSendsAndEmptiesOnlyItsOwnSlot() throws Exception {
        UploadManager.addLiveRecord(record("live"), 0);
        // Three records fill and send the alternate slot by themselves, while the single record in
        // liveBatch waits for flushLive.
        for (String value : new String[]{"a", "b", "c"}) UploadManager.addLiveRecordAlt(record(value), 0);
        assertEquals(3, items(nextBatch()).size());
        assertNull(UploadManager.liveBatchAlt);
        // With 1 as the second argument a single record is sent at once, whereas with 0 it waits
        // for the batch to fill.
        UploadManager.addLiveRecordAlt(record("d"), 1);
        assertEquals(1, items(nextBatch()).size());
        UploadManager.flushLive();
        assertEquals("live", items(nextBatch()).get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void recordAddedWithSameOnlyGoesOnce() throws Exception {
        // The repeated "once" record is dropped, and flushFrontAndBack sends the remaining two in
        // one batch, in the order they were added.
        UploadManager.addRecordWithMode(record("once"), true, true);
        UploadManager.addRecordWithMode(record("once"), true, true);
        UploadManager.addRecordWithMode(record("other"), false, true);
        UploadManager.flushFrontAndBack();
        JsonArray sent = items(nextBatch());
        assertEquals(2, sent.size());
        assertEquals("once", sent.get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("other", sent.get(1).getAsJsonObject().get("value").getAsString());
    }
}
