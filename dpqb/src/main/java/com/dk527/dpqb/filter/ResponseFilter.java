package com.dk527.dpqb.filter;

import android.os.Handler;
import android.os.Message;

import com.dk527.dpqb.Interface.UtilHttpCallBack;
import com.dk527.dpqb.constant.CodeConstant;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.server.response.CommonResponse;
import com.google.gson.Gson;

/**
 * Passes results on to the listener. On failure it first queues a message to the handler, then
 * calls the listener directly.
 */
public class ResponseFilter {
    private UtilHttpCallBack listener;
    private Handler handler;
    private boolean isOpenFilter;

    public ResponseFilter(Handler handler, UtilHttpCallBack listener) {
        this.listener = listener;
        this.handler = handler;
        this.isOpenFilter = true;
    }

    public ResponseFilter(boolean isOpenFilter,Handler handler, UtilHttpCallBack listener) {
        this.listener = listener;
        this.handler = handler;
        this.isOpenFilter = isOpenFilter;
    }

    //服务器返回成功时候的处理
    public void onSucceed(String result) {
        // With the filter on, the body is parsed as CommonResponse first, so a malformed body
        // makes Gson throw here before the listener is reached. When the server says the user is
        // not logged in, the handler gets USER_UNLOGIN (4098) before the listener runs.
        if (isOpenFilter) {
            CommonResponse response = new Gson().fromJson(result,CommonResponse.class);
            Message m = new Message();
            if (response.getCode() == CodeConstant.USER_UNLOGIN) {
                m.what = HandlerConstant.USER_UNLOGIN;
                handler.sendMessage(m);
            }
        }
        listener.onSucceed(result);
    }

    /**
     * responseCode and message are not passed on; the listener only receives result.
     */
    public void onFailed(int responseCode, String message, String result) {
        // service error
        Message m = new Message();
        m.what = HandlerConstant.REQUEST_ERROR;
        handler.sendMessage(m);
        listener.onFailed(result);
    }


    public void onFailed(String result) {
        // service error
        Message m = new Message();
        m.what = HandlerConstant.REQUEST_ERROR;
        handler.sendMessage(m);
        listener.onFailed(result);
    }

}
