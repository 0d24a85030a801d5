/*
 * Starts a local HTTP server as the log service and points the lorritor.log.url property at it, so
 * the liveness batch the check posts can be inspected. The handler parses each request body as a
 * JSON object, queues it and answers 200 with no body. The test runs the automatic real-name check
 * for a user who has passed the checks, waits for its success result, then examines the first
 * batch. The finally block points the property back at the test server's log path and stops the
 * local server, so later tests keep their usual target.
 */
package com.dk527.dpqb.activity;

import android.app.Activity;
import android.content.Intent;

import com.dk527.dpqb.AppTest;
import com.dk527.dpqb.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.dk527.dpqb.activity.RepaymentTest.resultText;
import static org.junit.Assert.assertEquals;

/** The automatic check logs its liveness batch through com.lorritor.upload to the log service. */
public class AutoRealNameAuthenticationTest extends AppTest {

    @Test
    public void checkPassesAndItsLivenessBatchIsPosted() throws Exception {
        BlockingQueue<JsonObject> batches = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, and the real port is read back from getAddress
        // below.
        HttpServer logService = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        logService.createContext("/", exchange -> {
            batches.add(JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).getAsJsonObject());
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        logService.start();
        System.setProperty("lorritor.log.url", "http://127.0.0.1:" + logService.getAddress().getPort());
        try {
            passChecks(signUp());
            // As RealNameAuthenticationActivity opens it once its form is in.
            Activity check = start(new Intent(RuntimeEnvironment.getApplication(), AutoRealNameAuthenticationActivity.class));
            await(() -> "认证成功".equals(resultText()));
            assertEquals(NAME, text(check, R.id.name_textview));
            // poll waits at most ten seconds and returns null if no batch came, in which case the
            // next line fails with NullPointerException.
            JsonObject batch = batches.poll(10, TimeUnit.SECONDS);
            assertEquals("sdk_liveness", batch.getAsJsonObject("meta").get("token").getAsString());
            JsonArray items = batch.getAsJsonArray("items");
            // The first item must be the start event, and the second must carry the liveness
            // result's return code.
            assertEquals("auth_start", items.get(0).getAsJsonObject().get("value").getAsString());
            assertEquals("000000", items.get(1).getAsJsonObject().getAsJsonObject("params").get("ret_code").getAsString());
        } finally {
            System.setProperty("lorritor.log.url", server.url() + "log");
            logService.stop(0);
        }
    }
}
