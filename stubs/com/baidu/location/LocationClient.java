package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (the SDK is not served). start() answers the
 * registered listeners with the platform's last known fix (GPS when the option asks for it, then
 * network), the city from the platform Geocoder when one is present; with no fix the location is
 * 0,0 without a city. A scan span of 1000 ms or more repeats the answer at that interval until
 * stop().
 */
public class LocationClient {
    public final Context context;
    public final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LocationClientOption option = new LocationClientOption();
    public boolean started;

    public final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = lastKnown();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    @SuppressLint("MissingPermission")
    public BDLocation lastKnown() {
        BDLocation result = new BDLocation();
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                if (option.openGps) {
                    fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (fix == null) {
                    fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (Exception e) {
            fix = null;
        }
        if (fix != null) {
            result.setLatitude(fix.getLatitude());
            result.setLongitude(fix.getLongitude());
            if (option.isNeedAddress && Geocoder.isPresent()) {
                try {
                    List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        result.setCity(addresses.get(0).getLocality());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
