/*
 * Converts millisecond timestamps to formatted strings and back, pulls single calendar fields out
 * as ints, counts days between two moments and renders a span as hours, minutes and seconds. All
 * methods are static and keep no state; each formatting call builds its own SimpleDateFormat, so
 * no formatter is shared between threads. Formatters and Calendar use the JVM's default time zone
 * and locale. Failure handling differs per method, as noted on each.
 */
package com.dk527.jxh.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转换工具类
 */

public class DateUtil {
    /**
     * 将时间戳转换成日期和时间
     * @param dateStr
     * @param timeFormat
     * @return
     */
    public static String timeStamp2Second(String dateStr, String timeFormat) {
        // Null, empty and the literal text "null" yield "" before parsing; other non-numeric text
        // makes Long.valueOf throw NumberFormatException, which is not caught here.
        if (dateStr == null || dateStr.isEmpty() || dateStr.equals("null")) {
            return "";
        }
        // A null or empty pattern falls back to date plus seconds, so "0" gives 1970-01-01
        // 08:00:00 when the default zone is UTC+8.
        if (timeFormat == null || timeFormat.isEmpty()) {
            timeFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        return sdf.format(new Date(Long.valueOf(dateStr)));
    }

    /**
     * 将时间戳转换成日期或时间
     * @param millis
     * @param timeFormat
     * @return
     */
    public static String timeStamp2Date(long millis, String timeFormat) {

        // A missing pattern here falls back to the day only, so 0 at UTC gives 1970-01-01.
        if (timeFormat == null || timeFormat.isEmpty()) {
            timeFormat = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        return sdf.format(new Date(millis));
    }

    /**
     * 获取年月日
     * @param dateStr
     * @return
     */
    public static String timeStamp2Date(String dateStr) {
        // Same empty and "null" guard as timeStamp2Second(String, String), but the pattern is
        // fixed.
        if (dateStr == null || dateStr.isEmpty() || dateStr.equals("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(Long.valueOf(dateStr)));
    }
    /**
     * 将时间戳转换成yyyy-MM-dd HH:mm:ss时间
     *
     * @param millis
     */
    public static String timeStamp2Second(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(millis));
    }
    /**
     * 将时间戳转换成yyyy-MM-dd HH:mm时间
     *
     * @param millis
     */
    public static String timeStamp2Minute(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(millis));
    }

    /**
     * 将时间戳转换成yyyy时间
     *
     * @param millis
     */
    public static String timeStamp2Year(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date(millis));
    }

    /**
     * 将时间戳转换成MM-dd HH:mm:ss时间
     *
     * @param millis
     */
    public static String timeStamp2Mouth(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        return sdf.format(new Date(millis));
    }

    /**
     * 将时间戳转换成MM-dd HH:mm时间
     *
     * @param millis
     */
    public static String timeStamp2MouthAndMinute(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date(millis));
    }

    /**
     * 将时间戳转换成MM月dd日时间
     *
     * @param millis
     */
    public static String timeStamp2MouthAndDate(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(new Date(millis));
    }

    /**
     * 将时间戳转换成MM月dd日HH:mm:ss时间
     *
     * @param millis
     * @return 04月14日 17:55:40
     */
    public static String timeStamp2MouthAndTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        return sdf.format(new Date(millis));
    }

    /**
     * 将时间戳转换成HH:mm时间
     *
     * @param millis
     */
    public static String timeStamp2Time(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(millis));

    }

    /**
     * 将时间戳转换成yyyy-MM-dd时间
     *
     * @param millis
     * @return yyyy-MM-dd
     */
    public static String timeStamp2Date(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(millis));
    }

    public static String timeStamp2DateAndTime(long millis) {
        // Example: 0 at UTC+8 gives 1970年01月01日 08:00:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(new Date(millis));
    }

    public static long date2TimeStamp(String timeString, String timeFormat) {
        // ts starts at 0, so any exception, whether from a null argument, a bad pattern or
        // unmatched text, returns 0, the same value as the epoch itself; the stack trace is only
        // printed.
        long ts = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
            // parse stops at the end of the pattern and ignores trailing text; time fields the
            // pattern omits read as 0.
            ts = sdf.parse(timeString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    public static long date2TimeStamp(String timeString) {
        // Fixed-pattern form of the overload above with the same 0-on-failure rule; "2020-03-01"
        // yields local midnight of that day.
        long ts = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            ts = sdf.parse(timeString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 功能描述：返回天数
     *
     * @param sDate1
     * @param sDate2
     * @return 两个日期相差天数
     */
    public static int daysBetween(long sDate1, long sDate2) {

        // The raw millisecond difference is divided by 86,400,000 and truncated toward zero, so
        // 23:00 to 01:00 the next day gives 0 and a later sDate1 gives a negative count.
        int dayInt = 0;
        try {
            long between_days = (sDate2 - sDate1) / (1000 * 3600 * 24);
            // Going through a String makes Integer.parseInt throw once the count leaves the int
            // range; the empty catch then leaves dayInt at 0.
            dayInt = Integer.parseInt(String.valueOf(between_days));

        } catch (Exception e) {

        }
        return dayInt;

    }

    /**
     * 功能描述：返回天数
     *
     * @param sDate1
     * @param sDate2
     * @return 两个日期相差天数
     */
    public static int daysBetween(Date sDate1, Date sDate2) {

        int dayInt = 0;
        // A null Date makes format throw and, like an out-of-range count, ends in the empty catch
        // with a result of 0.
        try {

            // Formatting to yyyy-MM-dd and parsing back drops the time of day, so the count is in
            // calendar days: Jan 1 23:00 to Jan 2 01:00 gives 1.
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date smdate = myFormatter.parse(myFormatter.format(sDate1));// 将日期字符串转化为日期对象
            Date bdate = myFormatter.parse(myFormatter.format(sDate2));
            Calendar cal = Calendar.getInstance();
            cal.setTime(smdate);
            long time1 = cal.getTimeInMillis();
            cal.setTime(bdate);
            long time2 = cal.getTimeInMillis();
            long between_days = (time2 - time1) / (1000 * 3600 * 24);
            dayInt = Integer.parseInt(String.valueOf(between_days));

        } catch (Exception e) {

        }
        return dayInt;
    }

    /**
     * 功能描述：返回天数
     *
     * @param sDate1
     * @param sDate2
     * @return 两个日期相差天数
     */
    public static int daysBetween(String sDate1, String sDate2) {

        int dayInt = 0;
        try {

            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            // Text must start with yyyy-MM-dd; a parse failure throws, as a 0 would read as
            // the same day.
            cal.setTime(myFormatter.parse(sDate1));
            long time1 = cal.getTimeInMillis();

            cal.setTime(myFormatter.parse(sDate2));
            long time2 = cal.getTimeInMillis();

            // Both strings parse to local midnight, so "2020-01-01" and "2020-01-31" give 30; any
            // time of day after the date is ignored.
            long between_days = (time2 - time1) / (1000 * 3600 * 24);
            dayInt = Integer.parseInt(String.valueOf(between_days));

        } catch (Exception e) {
            // Unlike the long and Date overloads, which return 0, failures here, including null
            // text or an int overflow, surface as IllegalArgumentException wrapping the cause.
            throw new IllegalArgumentException(e);
        }
        return dayInt;
    }

    /**
     * 将时间戳转换成整数的年份
     * @param millis
     * @return
     */
    public static int getYear(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return Integer.parseInt(sdf.format(new Date(millis)));
    }

    /**
     * 将时间戳转换成整数的月份
     * @param millis
     * @return
     */
    public static int getMouth(long millis) {
        // "MM" formats months as 01 to 12, so this returns 1 to 12, one more than getCurrentMouth,
        // whose Calendar.MONTH counts January as 0.
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        return Integer.parseInt(sdf.format(new Date(millis)));
    }

    /**
     * 将时间戳转换成整数的日期
     * @param millis
     * @return
     */
    public static int getDate(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return Integer.parseInt(sdf.format(new Date(millis)));
    }

    /**
     * 将时间戳转换成整数的小时
     * @param millis
     * @return
     */
    public static int getHour(long millis) {
        // "HH" is the 0 to 23 hour of day, matching getCurrentHour; "hh" would give 1 to 12.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        return Integer.parseInt(sdf.format(new Date(millis)));
    }

    /**
     * 将时间戳转换成整数的分钟
     * @param millis
     * @return
     */
    public static int getMinute(long millis) {
        // Lowercase "mm" means minutes; uppercase "MM", used by getMouth, means month.
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        return Integer.parseInt(sdf.format(new Date(millis)));
    }

    /**
     * Splits the span into whole hours, leftover minutes and leftover seconds, dropping zero parts
     * and milliseconds: 3,723,500 ms gives "1h2min3s", 3,600,000 gives "1h", under 1,000 gives "".
     * Hours never roll into days, so 90,000,000 ms gives "25h".
     */
    public static String calculateDuring(long time_begin, long time_end) {
        String h = (time_end - time_begin)
                / (1000 * 3600) != 0 ? (time_end - time_begin)
                / (1000 * 3600)
                + "h" : "";
        // A negative span keeps its sign in each part, since Java's % follows the dividend:
        // -61,000 ms gives "-1min-1s".
        String m = (time_end - time_begin) % (1000 * 3600)
                / (1000 * 60) != 0 ? (time_end - time_begin)
                % (1000 * 3600) / (1000 * 60)
                + "min" : "";
        String s = (time_end - time_begin) % (1000 * 60)
                / 1000 != 0 ? (time_end - time_begin) % (1000 * 60)
                / 1000 + "s" : "";

        return h + m + s;
    }

    public static String formatDate(long date) {
        // Same output as timeStamp2Minute, e.g. 0 at UTC gives 1970-01-01 00:00.
        return timeStamp2Minute(date);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMouth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 获取当前的时间戳
     *
     * @return 1440218040937
     */
    public static long timeStamp() {
        return System.currentTimeMillis();
    }
}
