// Stand-in for JPush's JCommonService (cn.jpush.android.service), which no registry serves. The SDK
// keeps its connection alive through a subclass of it; the stand-in has no connection, so the
// service only starts and stops.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
