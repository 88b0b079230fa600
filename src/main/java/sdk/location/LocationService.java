/*
 * Wraps one Baidu LocationClient built from the given context. Listeners and options pass through
 * to it, with null arguments ignored, and start and stop drive the client directly.
 */
package sdk.location;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务, one LocationClient per instance
 */
public class LocationService {
    /**
     * Public, so callers can reach the client directly and skip the null checks of the wrapper
     * methods.
     */
    public LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(LocationReceiver listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(LocationReceiver listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void applyOption(LocationClientOption option) {
        if (option != null) {
            client.setLocOption(option);
        }
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
