// Stand-in for the Baidu Location SDK's LocationClient (com.baidu.location), which no registry
// serves. It does not run Baidu's positioning: on start() it reports the device's last known
// location from Android's LocationManager (a fix at 0/0 with no city when there is none or the
// permission is missing), with the city from Android's Geocoder when an address is asked for, and
// repeats every scan span of 1000 ms or more until stop(). The look-up runs off the main thread;
// listeners are called on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private int round;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        locate(++round);
    }

    public void stop() {
        started = false;
        round++;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void locate(final int thisRound) {
        final LocationClientOption opt = option;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation result = findLocation(opt);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started || thisRound != round) {
                            return;
                        }
                        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                            listener.onReceiveLocation(result);
                        }
                        if (started && thisRound == round && opt.scanSpan >= 1000) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (started && thisRound == round) {
                                        locate(++round);
                                    }
                                }
                            }, opt.scanSpan);
                        }
                    }
                });
            }
        }).start();
    }

    private BDLocation findLocation(LocationClientOption opt) {
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            List<String> providers = new ArrayList<>();
            if (opt.locationMode != LocationClientOption.LocationMode.Battery_Saving && opt.openGps) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
            if (opt.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
                providers.add(LocationManager.NETWORK_PROVIDER);
                providers.add(LocationManager.PASSIVE_PROVIDER);
            }
            for (String provider : providers) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // no permission for this provider, or the device has no such provider
                }
            }
        }
        if (best == null) {
            return new BDLocation(0d, 0d, null);
        }
        String city = null;
        if (opt.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    city = !TextUtils.isEmpty(address.getLocality()) ? address.getLocality() : address.getAdminArea();
                }
            } catch (Exception ignored) {
                // no geocoder service reachable: the fix is reported without a city
            }
        }
        return new BDLocation(best.getLatitude(), best.getLongitude(), city);
    }
}
