package com.blankj.utilcode.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for AndroidUtilCode's TimeUtils: formats milliseconds and tells how long ago a time was.
 */
public class TimeUtils {

    /** The date pattern of getFriendlyTimeSpanByNow(String) and of its answer for older times. */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    /**
     * 刚刚 (under a minute), N分钟前, N小时前 (under a day), else the date and time.
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long span = System.currentTimeMillis() - millis;
        if (span < 60 * 1000L) {
            return "刚刚";
        } else if (span < 60 * 60 * 1000L) {
            return span / (60 * 1000L) + "分钟前";
        } else if (span < 24 * 60 * 60 * 1000L) {
            return span / (60 * 60 * 1000L) + "小时前";
        }
        return millis2String(millis, DEFAULT_PATTERN);
    }

    /**
     * The time as "yyyy-MM-dd HH:mm:ss"; a text in another form comes back unchanged.
     */
    public static String getFriendlyTimeSpanByNow(String time) {
        try {
            return getFriendlyTimeSpanByNow(new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime());
        } catch (ParseException e) {
            return time;
        }
    }
}
