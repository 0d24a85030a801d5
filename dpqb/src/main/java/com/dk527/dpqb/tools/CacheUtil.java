/*
 * Static helpers over one private preferences file named cache, plus size and cleanup of the
 * internal and external cache directories. getTotalCacheSize builds on getTotalCacheSizeNumber,
 * which sums a recursive walk over both directories, and clearAllCache walks the same pair to
 * empty them.
 */
package com.dk527.dpqb.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.dk527.dpqb.application.MinApplication;

import java.io.File;
import java.util.Locale;

/**
 * 本地保存的键值（SharedPreferences），以及应用缓存目录的大小和清除。
 */
public class CacheUtil {

    private static SharedPreferences preferences() {
        return MinApplication.getContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // later get sees it.
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    // 内部和外部缓存目录
    private static File[] cacheDirs() {
        Context context = MinApplication.getContext();
        // getExternalCacheDir may be null when external storage is unavailable; size and delete
        // treat null as empty.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += size(child);
        }
        return size;
    }

    private static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                delete(child);
                // Runs after the recursive call has emptied a child directory, because File.delete
                // fails on a non-empty directory; the top-level directory itself is never deleted.
                child.delete();
            }
        }
    }

    /**
     * 缓存总大小（字节）
     */
    public static long getTotalCacheSizeNumber() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += size(dir);
        }
        return size;
    }

    /**
     * 缓存总大小，如 "12.30KB"、"1.50MB"
     */
    public static String getTotalCacheSize() {
        double kb = getTotalCacheSizeNumber() / 1024.0;
        // For example, 12,595 bytes gives 12.30KB, while 1,572,864 bytes is 1536 KB and so shows
        // 1.50MB. Locale.CHINA keeps the decimal point as a dot.
        if (kb < 1024) {
            return String.format(Locale.CHINA, "%.2fKB", kb);
        }
        return String.format(Locale.CHINA, "%.2fMB", kb / 1024);
    }

    /**
     * 清空缓存目录里的内容（目录本身保留）
     */
    public static void clearAllCache() {
        for (File dir : cacheDirs()) {
            delete(dir);
        }
    }
}
