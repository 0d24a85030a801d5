/*
 * Gates a Retrofit call on network availability before it goes out. When filtering is on and no
 * network is found, send() only posts INTERNET_USELESS to the handler and the call is never
 * started. Otherwise the call and its ResponseFilter go to RetrofitHttpUtil.send.
 */
package com.dk527.dpqb.filter;

import android.os.Handler;
import android.os.Message;

import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.tools.RetrofitHttpUtil;
import com.dk527.dpqb.tools.SystemUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RequestFilter {
    Call<ResponseBody> call;
    private Handler handler;
    private ResponseFilter filter;
    /**
     * Defaults to true, so the three-argument constructor always checks the network first; only
     * the four-argument form can switch the check off.
     */
    private boolean isOpenFilter = true;
    public RequestFilter(Call<ResponseBody> call, Handler handler, ResponseFilter filter) {
        this.call = call;
        this.handler = handler;
        this.filter = filter;
    }

    public RequestFilter(boolean isOpenFilter,Call<ResponseBody> call, Handler handler, ResponseFilter filter) {
        this.isOpenFilter = isOpenFilter;
        this.call = call;
        this.handler = handler;
        this.filter = filter;
    }


    public void send() {
        if (isOpenFilter && !SystemUtil.isNetworkAvailable()) {
            // no network available
            Message m = new Message();
            m.what = HandlerConstant.INTERNET_USELESS;
            handler.sendMessage(m);
        } else {
            RetrofitHttpUtil.send(call,filter);
        }

    }

}
