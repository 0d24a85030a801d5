package com.moxie.client.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.moxie.client.model.MxParam;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the Moxie data-authorisation SDK. A run stands for the provider's data run: like the
 * provider's own server, it tells the lender server (System property server.url, default
 * http://127.0.0.1:8080/) that the task of the user id and function ("carrier" or "alipay") finished,
 * with a form POST to stub/moxie/done. The callback then gets code 1 when the server answered HTTP 200
 * with JSON code 0, else -1.
 */
public class MoxieSDK {

    private static final MoxieSDK instance = new MoxieSDK();

    public static void init(Context context) {
    }

    public static MoxieSDK getInstance() {
        return instance;
    }

    public void start(Activity activity, final MxParam param, final MoxieCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int code = taskDone(param) ? 1 : -1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callback(new MoxieContext(), new MoxieCallBackData(code));
                    }
                });
            }
        }).start();
    }

    private static boolean taskDone(MxParam param) {
        try {
            String url = System.getProperty("server.url", "http://127.0.0.1:8080/") + "stub/moxie/done";
            byte[] form = ("userId=" + URLEncoder.encode(param.getUserId(), "UTF-8")
                    + "&function=" + URLEncoder.encode(param.getFunction(), "UTF-8")).getBytes("UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(body.toString("UTF-8")).optInt("code", -1) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
