/*
 * Answers questions about the device: its Android id, whether a network is up, whether GPS is on,
 * and whether a permission is granted. These read from the application context held by
 * MinApplication. There is also a helper that opens the dialer.
 */
package com.dk527.dpqb.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.dk527.dpqb.application.MinApplication;

/**
 * 设备相关：Android id、网络、GPS、权限和拨号。
 */
public class SystemUtil {

    public static String getAndroidId() {
        return Settings.Secure.getString(MinApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MinApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as unavailable; a network that is still
        // connecting also gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isGPSOpen() {
        LocationManager manager = (LocationManager) MinApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Tells only whether the GPS provider is switched on, not whether a fix exists.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 没有该权限时返回 true
     */
    public static boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(MinApplication.getContext(), permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 打开拨号界面并填好号码
     */
    public static void call(Context context, String telephone) {
        // ACTION_DIAL only fills in the number and needs no call permission; the user still
        // presses call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone)));
    }
}
