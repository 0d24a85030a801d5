package com.blankj.utilcode.utils;

import android.widget.Toast;

/**
 * Stand-in for AndroidUtilCode's ToastUtils: shows a toast with the context given to Utils.init.
 */
public class ToastUtils {

    public static void showShortToast(CharSequence text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(CharSequence text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
