package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: a latitude and a longitude only. The apps' own
 * tools.LocationUtil fills it from Android's LocationManager.
 */
public class BDLocation {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
