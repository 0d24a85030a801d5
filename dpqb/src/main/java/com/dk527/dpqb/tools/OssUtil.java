/*
 * Uploads files to object storage by HTTP PUT, one at a time: each upload starts only from the
 * callback of the one before, so requests never overlap. The index and both lists are passed down
 * the recursion rather than kept in shared state. Keys and paths are read at the same index, so
 * the two lists must be the same length.
 */
package com.dk527.dpqb.tools;

import com.dk527.dpqb.Interface.UploadCallBack;
import com.dk527.dpqb.constant.URLConstant;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 对象存储上传：每个文件以 HTTP PUT 传到 存储地址 + key，一个接一个。
 * 存储地址为 "http://" + URLConstant.OSS_URL + "/"，设置了系统属性 oss.url 时用它。
 * 回调在 OkHttp 的线程上：按序号依次 onSucceed(序号, 地址) 或 onFailed(序号)，全部结束后 onFinish() 一次。
 */
public class OssUtil {

    private static final OkHttpClient client = new OkHttpClient();

    public static void upload(String objectKey, String filePath, UploadCallBack callBack) {
        upload(Collections.singletonList(objectKey), Collections.singletonList(filePath), callBack);
    }

    public static void upload(List<String> objectKeys, List<String> filePaths, UploadCallBack callBack) {
        put(0, objectKeys, filePaths, callBack);
    }

    private static void put(final int index, final List<String> objectKeys, final List<String> filePaths, final UploadCallBack callBack) {
        // Reaching the list size ends the chain; an empty key list calls onFinish at once, with no
        // request sent.
        if (index == objectKeys.size()) {
            callBack.onFinish();
            return;
        }
        final String address = storeUrl() + objectKeys.get(index);
        Request request = new Request.Builder().url(address)
                .put(RequestBody.create(null, new File(filePaths.get(index)))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(index);
                // A failure does not stop the chain; the next index still uploads.
                put(index + 1, objectKeys, filePaths, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the status is needed, so the body is closed first to free the connection.
                response.close();
                if (response.isSuccessful()) {
                    callBack.onSucceed(index, address);
                } else {
                    callBack.onFailed(index);
                }
                put(index + 1, objectKeys, filePaths, callBack);
            }
        });
    }

    private static String storeUrl() {
        String url = System.getProperty("oss.url");
        if (url == null) {
            return "http://" + URLConstant.OSS_URL + "/";
        }
        // Adds a trailing slash if it is missing, so "host/bucket" plus the key "a.png" gives
        // "host/bucket/a.png".
        return url.endsWith("/") ? url : url + "/";
    }
}
