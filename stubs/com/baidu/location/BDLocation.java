package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (the SDK is not served): latitude, longitude and city.
 */
public class BDLocation {
    public double latitude;
    public double longitude;
    public String city;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
