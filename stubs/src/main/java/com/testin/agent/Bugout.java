package com.testin.agent;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Stand-in for the Testin Bugout crash-report SDK: the calls are accepted and nothing is recorded
 * or sent.
 */
public class Bugout {

    public static void init(BugoutConfig config) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
