package com.dk527.jxh.filter;

import android.os.Handler;
import android.os.Message;

import com.dk527.jxh.Interface.UtilHttpCallBack;
import com.dk527.jxh.constant.CodeConstant;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.server.response.CommonResponse;
import com.google.gson.Gson;

/**
 * Wraps a UtilHttpCallBack. Both failure paths post REQUEST_ERROR to the handler before calling
 * listener.onFailed.
 */
public class ResponseFilter {

    private Handler handler;
    private UtilHttpCallBack listener;
    private boolean isOpenFilter;

    public ResponseFilter(Handler handler,UtilHttpCallBack listener){
        this.listener=listener;
        this.handler=handler;
        this.isOpenFilter=true;
    }

    public ResponseFilter(boolean isOpenFilter,Handler handler,UtilHttpCallBack listener){
        this.listener=listener;
        this.handler=handler;
        this.isOpenFilter=isOpenFilter;
    }

    /**
     * listener.onSucceed always receives the raw data string, whether or not filtering is on. With
     * filtering on, a reply whose code is USER_UNLOGIN first posts USER_UNLOGIN (0x1002) to the
     * handler.
     */
    public void onSucceed(String data){
        if (isOpenFilter) {
            CommonResponse response = new Gson().fromJson(data, CommonResponse.class);
            Message msg = new Message();
            if (response.getCode() == CodeConstant.USER_UNLOGIN) {
                msg.what = HandlerConstant.USER_UNLOGIN;
                handler.sendMessage(msg);
            }
        }
        listener.onSucceed(data);
    }

    /**
     * errorType and errorMessage are not passed on; only data reaches the listener.
     */
    public void onFailed(int errorType, String errorMessage,String data){
        Message msg = new Message();
        msg.what=HandlerConstant.REQUEST_ERROR;
        handler.sendMessage(msg);
        listener.onFailed(data);
    }

    public void onFailed(String data){
        Message msg = new Message();
        msg.what=HandlerConstant.REQUEST_ERROR;
        handler.sendMessage(msg);
        listener.onFailed(data);
    }
}
