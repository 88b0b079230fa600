/*
 * Starts Baidu location updates with a configured mode, scan span and one-shot flag. Each fix is
 * published to Variable.currentLocation, stored through ExamDbManager when usable, and passed to
 * an optional callback. Builder carries the settings into the constructor.
 * requestPermissionAndLocate asks for location permissions first, while requestLocationUpdates
 * does nothing unless they are already granted. stopLocation unregisters the listener and drops
 * the client, so the next request builds a fresh one.
 */
package app.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.garmetro.ccbd.common.LatitudeLongitudeBean;
import com.garmetro.ccbd.common.Variable;

import app.observer.ObserverAdapter;
import app.storage.ExamDbManager;
import sdk.location.LocationReceiver;
import sdk.location.LocationService;

import java.util.Date;

public class LocationHelper {
    public LocationService locationClient;
    public LocationReceiver locationListener;

    public Context context;
    public LocationCallback callback;
    public int scanSpan;
    public LocationClientOption.LocationMode mode;
    /**
     * When true, or when scanSpan is under 1000, the first fix stops updates.
     */
    public boolean once;

    public interface LocationCallback {
        void onLocation(BDLocation result);
    }

    public static class Builder {
        public Context context;
        public LocationCallback callback;
        public LocationClientOption.LocationMode mode;
        /**
         * Only the callback has a setter, so a built helper keeps once true, scanSpan 0 and a null
         * mode unless the fields are assigned directly.
         */
        public boolean once = true;
        public int scanSpan;

        public Builder(Context context) {
            this.context = context;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static LocationClientOption.LocationMode getMode(Builder builder) {
            return builder.mode;
        }

        public static int getScanSpan(Builder builder) {
            return builder.scanSpan;
        }

        public static LocationCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static boolean isOnce(Builder builder) {
            return builder.once;
        }

        public LocationHelper build() {
            return new LocationHelper(this);
        }

        public Builder setCallback(LocationCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public LocationHelper(Builder builder) {
        this.context = Builder.getContext(builder);
        this.mode = Builder.getMode(builder);
        this.scanSpan = Builder.getScanSpan(builder);
        this.callback = Builder.getCallback(builder);
        this.once = Builder.isOnce(builder);
    }

    public static void startLocation(LocationHelper locationHelper) {
        locationHelper.requestLocationUpdates();
    }

    public static boolean isOnce(LocationHelper locationHelper) {
        return locationHelper.once;
    }

    public static int getScanSpan(LocationHelper locationHelper) {
        return locationHelper.scanSpan;
    }

    public static LocationCallback getCallback(LocationHelper locationHelper) {
        return locationHelper.callback;
    }

    public static String stripDistrictSuffix(String city) {
        // "rb" marks the end of the name, so only a trailing suffix is removed
        String str = city + "rb";
        // Order matters because the longer suffixes come before "区rb". So "香港特别行政区" loses "特别行政区"
        // rather than only "区", and "广西壮族自治区" becomes "广西壮族". The bare "rb" at the end strips the
        // marker when nothing else matches, so "上海" stays "上海".
        for (String str2 : new String[]{"市rb", "特别行政区rb", "自治区rb", "地区rb", "区rb", "rb"}) {
            if (str.contains(str2)) {
                str = str.replace(str2, "");
                // Only the first matching suffix is removed: "北京市" becomes "北京" and "海淀区" becomes
                // "海淀".
                break;
            }
        }
        return str;
    }

    public static void saveLocation(BDLocation result) {
        LatitudeLongitudeBean locationAddressBean = new LatitudeLongitudeBean();
        locationAddressBean.setLatitude(result.getLatitude());
        locationAddressBean.setLongitude(result.getLongitude());
        locationAddressBean.setTimeStamp(new Date().getTime());
        // A zero longitude is treated as no fix and is not stored. A stored bean carries the
        // current time as its timestamp.
        if (result.getLongitude() != 0.0d) {
            ExamDbManager.getInstance().putJsonValue("location_info", locationAddressBean);
        }
    }

    public final void requestLocationUpdates() {
        // Without both location permissions this returns silently. A caller that wants a prompt
        // must go through requestPermissionAndLocate.
        if (PermissionUtil.hasPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            this.locationClient = new LocationService(this.context);
            this.locationListener = new LocationReceiver() {
                @Override
                public void onLocationReceived(BDLocation bdLocation) {
                    // Stopping comes before delivery, so a one-shot helper handles only the first
                    // result. A null location is still published to Variable and passed to the
                    // callback, but is not saved.
                    if (LocationHelper.isOnce(LocationHelper.this) || LocationHelper.getScanSpan(LocationHelper.this) < 1000) {
                        LocationHelper.this.stopLocation();
                    }
                    Variable.currentLocation = bdLocation;
                    if (bdLocation != null) {
                        LocationHelper.saveLocation(bdLocation);
                    }
                    if (LocationHelper.getCallback(LocationHelper.this) != null) {
                        LocationHelper.getCallback(LocationHelper.this).onLocation(bdLocation);
                    }
                }
            };
            this.locationClient.registerListener(this.locationListener);
            LocationClientOption locationOpt = new LocationClientOption();
            if (this.mode != null) {
                locationOpt.setLocationMode(this.mode);
            }
            // Coordinates are requested as bd09ll, and saveLocation stores latitude and longitude
            // in that system unchanged.
            locationOpt.setCoorType("bd09ll");
            locationOpt.setScanSpan(this.scanSpan);
            locationOpt.setIsNeedAddress(true);
            locationOpt.setOpenGps(true);
            locationOpt.setLocationNotify(false);
            locationOpt.setProdName("ccbd_APP");
            locationOpt.setIsNeedLocationDescribe(true);
            this.locationClient.applyOption(locationOpt);
            // The listener and options are in place before the client starts.
            this.locationClient.start();
        }
    }

    public void requestPermissionAndLocate() {
        if (this.context instanceof FragmentActivity) {
            // The permission callback starts location whatever value it gets.
            // requestLocationUpdates rechecks the permissions, so a denial ends with no updates.
            PermissionUtil.requestPermissions((FragmentActivity) this.context, new ObserverAdapter<Boolean>() {
                @Override
                public void deliver(Boolean deliverable) {
                    LocationHelper.startLocation(LocationHelper.this);
                }
            }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        } else {
            // Without a FragmentActivity no prompt is shown, so location starts only if the
            // permissions are already held.
            requestLocationUpdates();
        }
    }

    public void stopLocation() {
        // Returns without action when a permission is missing or no client exists. Nulling the
        // client makes a repeated call do nothing.
        if (PermissionUtil.hasPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION") && this.locationClient != null) {
            if (this.locationListener != null) {
                this.locationClient.unregisterListener(this.locationListener);
            }
            this.locationClient.stop();
            this.locationClient = null;
        }
    }
}
