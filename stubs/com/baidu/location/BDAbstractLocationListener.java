// Stand-in for the Baidu Location SDK's BDAbstractLocationListener (com.baidu.location), which no
// registry serves: the callback LocationClient delivers each fix to, on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
