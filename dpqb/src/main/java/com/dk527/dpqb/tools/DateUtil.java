/*
 * Static helpers that turn epoch milliseconds into formatted strings or calendar fields, parse
 * date strings back into milliseconds, count whole days between two instants, and read parts of
 * the current time. Each call builds a fresh SimpleDateFormat, so no formatter state is shared
 * between calls or threads. Formatting and parsing use the JVM default time zone and locale, so
 * the same millisecond value can print as a different day on another device.
 */
package com.dk527.dpqb.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Formats a millisecond count given as decimal text. Null, empty or the literal "null" gives
     * an empty string, and an empty or null pattern falls back to date plus seconds. Text that is
     * not a number makes Long.valueOf throw NumberFormatException, which is not caught here.
     */
    public static String timeStamp2Second(String millies, String format) {
        String value;
        if (millies == null || millies.isEmpty() || millies.equals("null")) {
            value = "";
        } else {
            // 空判断
            if (format == null || format.isEmpty()) {
                format = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            value = sdf.format(new Date(Long.valueOf(millies)));
        }
        return value;
    }

    /**
     * Uses a date-only default pattern when format is null or empty; for example, 0 with a null
     * pattern gives 1970-01-01 in UTC, but may print the previous day west of UTC.
     */
    public static String timeStamp2Date(long millies, String format) {
        // 空判断
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(millies));
    }

    /**
     * Fixed yyyy-MM-dd form for text input, with the same empty-string result for null, empty or
     * "null".
     */
    public static String timeStamp2Date(String millies) {
        String value;
        if (millies == null || millies.isEmpty() || millies.equals("null")) {
            value = "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            value = sdf.format(new Date(Long.valueOf(millies)));
        }
        return value;
    }

    /**
     * Full date and time to the second.
     */
    public static String timeStamp2Second(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(millies));
    }

    public static String timeStamp2Minute(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(millies));
    }

    /**
     * Year only, as four digits, such as 2020.
     */
    public static String timeStamp2Year(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date(millies));
    }

    /**
     * Leaves out the year and keeps seconds.
     */
    public static String timeStamp2Mouth(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        return sdf.format(new Date(millies));
    }

    public static String timeStamp2MouthAndMinute(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date(millies));
    }

    /**
     * Pattern puts literal characters after the MM and dd fields, so the output is two digits, a
     * character, two digits, a character.
     */
    public static String timeStamp2MouthAndDate(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(new Date(millies));
    }

    public static String timeStamp2MouthAndTime(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        return sdf.format(new Date(millies));
    }

    public static String timeStamp2Time(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(millies));
    }

    public static String timeStamp2Date(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(millies));
    }

    /**
     * Like timeStamp2Second, but with literal characters after the year, MM and dd fields instead
     * of dashes.
     */
    public static String timeStamp2DateAndTime(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(new Date(millies));
    }

    /**
     * On any failure, such as a null pattern or text that does not match it, the stack trace is
     * printed and 0 is returned, the same value as the epoch instant.
     */
    public static long date2TimeStamp(String date, String format) {
        long l = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            l = sdf.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Fixed yyyy-MM-dd parse; the result is local midnight of that day, and 0 comes back on
     * failure.
     */
    public static long date2TimeStamp(String date) {
        long l = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            l = sdf.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * 计算两个时间差，返回的是天数
     */
    public static int daysBetween(long start, long end) {
        int value = 0;
        try {
            // The divisor is 86,400,000 and fits in int; integer division truncates toward zero,
            // so a span of 1.9 days gives 1 and -1.5 days gives -1.
            long between_days = (end - start) / (1000 * 3600 * 24);
            // Round-tripping through a String makes parseInt throw for spans outside int range,
            // and the empty catch then leaves value at 0.
            value = Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {

        }
        return value;
    }

    public static int daysBetween(Date smdate, Date bdate) {
        int value = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, so 23:59 on one day
            // and 00:01 on the next count as one day apart.
            smdate = sdf.parse(sdf.format(smdate));
            bdate = sdf.parse(sdf.format(bdate));
            Calendar cal = Calendar.getInstance();
            cal.setTime(smdate);
            long time1 = cal.getTimeInMillis();
            cal.setTime(bdate);
            long time2 = cal.getTimeInMillis();
            long between_days = (time2 - time1) / (1000 * 3600 * 24);
            value = Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Unparseable input throws IllegalArgumentException: a 0 would read as two equal dates.
     */
    public static int daysBetween(String smdate, String bdate) {
        int value = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(smdate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            long time2 = cal.getTimeInMillis();
            // Both parsed values already sit at local midnight, so the difference is whole days
            // before the truncating division.
            long between_days = (time2 - time1) / (1000 * 3600 * 24);
            value = Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return value;
    }

    /**
     * Each of these getters formats one field and parses it back as an int.
     */
    public static int getYear(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return Integer.parseInt(sdf.format(new Date(millies)));
    }

    /**
     * Leading zeros drop out in the parse, so "07" becomes 7; the range here is 1 to 12.
     */
    public static int getMouth(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        return Integer.parseInt(sdf.format(new Date(millies)));
    }

    public static int getDate(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return Integer.parseInt(sdf.format(new Date(millies)));
    }

    public static int getHour(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        return Integer.parseInt(sdf.format(new Date(millies)));
    }

    public static int getMinute(long millies) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        return Integer.parseInt(sdf.format(new Date(millies)));
    }

    /**
     * Example: 3,723,000 ms gives "1h2min3s". Zero parts are left out, so 90,000 gives "1min30s".
     */
    public static String calculateDuring(long start, long end) {
        // A negative span gives negative parts: -90,000 ms yields "-1min-30s". Equal times give an
        // empty string, and milliseconds below one second are dropped.
        return (((end - start) / (3600 * 1000)) != 0 ? (end - start) / (3600 * 1000) + "h" : "")
                + (((end - start) % (3600 * 1000) / (60 * 1000)) != 0 ? (end - start) % (3600 * 1000) / (60 * 1000)
                    + "min" : "")
                + (((end - start) % (60 * 1000) / 1000) != 0 ? (end - start) % (60 * 1000) / 1000 + "s" : "");
    }

    /**
     * Delegates to timeStamp2Minute, so the result has the form yyyy-MM-dd HH:mm.
     */
    public static String formatDate(long millies) {
        return timeStamp2Minute(millies);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH counts from zero, so January is 0, unlike getMouth, which returns 1 to 12.
     */
    public static int getCurrentMouth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * HOUR_OF_DAY is the 24-hour value, 0 to 23.
     */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * Wall-clock milliseconds since the epoch, the unit every other method here expects.
     */
    public static long timeStamp() {
        return System.currentTimeMillis();
    }

}
