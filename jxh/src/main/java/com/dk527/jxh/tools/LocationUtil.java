/*
 * A process-wide singleton that turns the system's cached last fix into a BDLocation. It never
 * requests a new fix, so the result is only as fresh as the last one any app obtained.
 */
package com.dk527.jxh.tools;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;

/**
 * 定位：取系统 LocationManager 最近一次的位置
 */
public class LocationUtil {

    /**
     * This is created on first use and then reused. Later context arguments are ignored.
     */
    private static LocationUtil instance;
    private final Context context;

    private LocationUtil(Context context) {
        // The application context is kept so that the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized makes two threads that race on the first call get the same instance.
     */
    public static synchronized LocationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtil(context);
        }
        return instance;
    }

    /**
     * 最近一次的位置，先 GPS 后网络；没有位置或还没有定位权限时为 null
     */
    public BDLocation getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location;
        try {
            // GPS wins whenever it has any cached fix, even one older than the network provider's.
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return null;
        }
        if (location == null) {
            return null;
        }
        // Only latitude and longitude are copied, with no coordinate conversion; accuracy, time
        // and the other fields are left at BDLocation's defaults.
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(location.getLatitude());
        bdLocation.setLongitude(location.getLongitude());
        return bdLocation;
    }
}
