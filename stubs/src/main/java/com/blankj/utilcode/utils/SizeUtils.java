package com.blankj.utilcode.utils;

/**
 * Stand-in for AndroidUtilCode's SizeUtils: dp to px with the display density of the context given
 * to Utils.init.
 */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
