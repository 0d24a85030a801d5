package com.blankj.utilcode.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Stand-in for AndroidUtilCode's DeviceUtils: the device's Wi-Fi MAC address.
 */
public class DeviceUtils {

    /** What Android itself answers when it keeps the address from apps. */
    private static final String UNKNOWN_MAC = "02:00:00:00:00:00";

    /**
     * The address from WifiManager, else the one of the wlan0 interface, else 02:00:00:00:00:00.
     */
    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) Utils.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        if (mac != null && !UNKNOWN_MAC.equals(mac)) {
            return mac;
        }
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address != null && address.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return UNKNOWN_MAC;
    }
}
