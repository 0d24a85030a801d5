package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK: the calls are accepted and nothing is registered or sent.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
