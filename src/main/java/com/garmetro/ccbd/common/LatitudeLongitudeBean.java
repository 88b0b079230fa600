/*
 * Stores a latitude and longitude with a timestamp; each of the three public fields also has a
 * getter and a setter, and unset values stay 0.
 */
package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

/**
 * 定位结果 (app_kv location_info)
 */
@Keep
public class LatitudeLongitudeBean {
    public double latitude;
    public double longitude;
    public long timeStamp;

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

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
