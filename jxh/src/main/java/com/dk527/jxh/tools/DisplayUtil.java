/*
 * Converts between dp, px and sp, and reports window size. The conversions read the system display
 * metrics; the window sizes read the given activity's metrics.
 */
package com.dk527.jxh.tools;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 尺寸换算与屏幕大小
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds a positive result to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(float px) {
        // There is no rounding here, and the scaledDensity used includes the user's font-size
        // setting.
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    public static int getWindowWidth(Activity activity) {
        // The value comes from the current configuration, so width and height swap when the screen
        // rotates.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
