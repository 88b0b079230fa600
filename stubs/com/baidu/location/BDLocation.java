// Stand-in for the Baidu Location SDK's BDLocation (com.baidu.location), which no registry serves.
// It holds one fix as LocationClient reports it: coordinates as the device gives them and the
// city name when a geocoder found one. Members: only those the app calls.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
