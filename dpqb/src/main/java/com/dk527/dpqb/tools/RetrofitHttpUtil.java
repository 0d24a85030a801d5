/*
 * Builds the Retrofit service over one OkHttp client and runs its calls asynchronously. An
 * interceptor on that client adds the stored JSESSIONID to every request and overwrites the stored
 * value whenever a response sets a new one. The cached value is therefore state shared by every
 * call. send reads the body on the background thread and hands the text to the filter on the main
 * looper.
 */
package com.dk527.dpqb.tools;

import android.os.Handler;
import android.os.Looper;

import com.dk527.dpqb.constant.URLConstant;
import com.dk527.dpqb.filter.ResponseFilter;
import com.dk527.dpqb.server.ParamHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * 发送 Retrofit 请求。服务器地址为 URLConstant.URL，设置了系统属性 server.url 时用它。
 * 会话 cookie（JSESSIONID）从 Set-Cookie 保存到 CacheUtil，之后每个请求都带上。
 * 结果都在主线程交给 ResponseFilter。
 */
public class RetrofitHttpUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // An empty stored value means there is no session yet, so no Cookie header is added.
            String session = CacheUtil.getString("JSESSIONID", "");
            if (!session.equals("")) {
                builder.header("Cookie", "JSESSIONID=" + session);
            }
            Response response = chain.proceed(builder.build());
            for (String cookie : response.headers("Set-Cookie")) {
                if (cookie.startsWith("JSESSIONID=")) {
                    // Keeps only the text between "JSESSIONID=" and the first ";", so
                    // "JSESSIONID=ab12; Path=/" stores "ab12".
                    CacheUtil.putString("JSESSIONID", cookie.split(";")[0].substring("JSESSIONID=".length()));
                }
            }
            return response;
        }
    }).build();

    public static ParamHelper getService() {
        // A new Retrofit instance is built on every call, but all of them share the static client
        // and so the session cookie.
        return new Retrofit.Builder().baseUrl(System.getProperty("server.url", URLConstant.URL)).client(client).build().create(ParamHelper.class);
    }

    public static void send(Call<ResponseBody> call, final ResponseFilter filter) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                final String body;
                try {
                    // Error responses carry their text in errorBody, so the filter gets the
                    // server's text in either case.
                    ResponseBody responseBody = response.isSuccessful() ? response.body() : response.errorBody();
                    // string() does the blocking read here, off the main thread. A read error goes
                    // down the same path as a network failure.
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            filter.onSucceed(body);
                        } else {
                            filter.onFailed(response.code(), response.message(), body);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, final Throwable t) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        filter.onFailed(t.toString());
                    }
                });
            }
        });
    }
}
