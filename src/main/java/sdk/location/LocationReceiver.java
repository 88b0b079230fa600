/*
 * Adapts the Baidu location listener callback to the abstract onLocationReceived, so subclasses
 * get each location result, unchanged, through that method.
 */
package sdk.location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * 定位结果回调
 */
public abstract class LocationReceiver extends BDAbstractLocationListener {

    public abstract void onLocationReceived(BDLocation location);

    @Override
    public void onReceiveLocation(BDLocation location) {
        onLocationReceived(location);
    }
}
