/*
 * Decides for each request whether a Retrofit call goes out. send() tests the filter flag first,
 * so with filtering off the network is never checked. The ResponseFilter passed in is not used
 * here; it is only forwarded to RetrofitHttpUtil together with the call.
 */
package com.dk527.jxh.filter;

import android.os.Handler;
import android.os.Message;

import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.tools.RetrofitHttpUtil;
import com.dk527.jxh.tools.SystemUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Sends a Retrofit call through RetrofitHttpUtil, or instead posts INTERNET_USELESS to the handler when
 * filtering is on and no network is available.
 */
public class RequestFilter {

    Call<ResponseBody> call;
    private Handler handler;
    private ResponseFilter filter;
    /**
     * Defaults to true, so the three-argument constructor always checks the network; only the
     * four-argument one can turn the check off.
     */
    private boolean isOpenFilter=true;

    public RequestFilter(Call<ResponseBody> call, Handler handler,ResponseFilter filter){
        this.call=call;
        this.handler=handler;
        this.filter=filter;
    }

    public RequestFilter(boolean isOpenFilter,Call<ResponseBody> call, Handler handler,ResponseFilter filter){
        this.isOpenFilter=isOpenFilter;
        this.call=call;
        this.handler=handler;
        this.filter=filter;
    }

    public void send(){
        if(isOpenFilter&&!SystemUtil.isNetworkAvailable()){
            // 网络不可用
            Message msg=new Message();
            msg.what= HandlerConstant.INTERNET_USELESS;
            handler.sendMessage(msg);
        }else {
            RetrofitHttpUtil.send(call, filter);
        }
    }

}
