package com.dk527.dpqb.lianlianpay.utils;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for LianLian's secure-pay SDK payer, which cannot be had; no payment is made.
 * payAuth answers unpaid: it posts to the handler, under the given what, a result whose ret_code
 * is neither "0000" (paid) nor "2008" (processing). Only a test may make it answer paid, by
 * replacing result() with code of its own (a Robolectric shadow, for example).
 */
public class MobileSecurePayer {

    public boolean payAuth(String payInfo, Handler callback, int what, Activity activity, boolean isTestMode) {
        callback.obtainMessage(what, result(payInfo)).sendToTarget();
        return true;
    }

    /**
     * 支付结果报文
     */
    protected String result(String payInfo) {
        return "{\"ret_code\":\"9999\",\"ret_msg\":\"未支付\"}";
    }
}
