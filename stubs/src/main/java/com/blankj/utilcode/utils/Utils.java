package com.blankj.utilcode.utils;

import android.content.Context;

/**
 * Stand-in for AndroidUtilCode's Utils (com.blankj:utilcode, old "utils" package): keeps the
 * application context for the other utils.
 */
public class Utils {

    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
