package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the page-analytics SDK's StatService (the SDK is not served; the code called it
 * under the name d.d.g.q). It keeps the page sessions on the device: onResume/onPageStart open a
 * page, onPause/onPageEnd close it and log the time spent. Nothing is sent anywhere.
 */
public class StatService {
    private static final String TAG = "StatService";
    private static final Map<String, Long> OPEN = new HashMap<>();

    public static synchronized void onResume(Activity activity) {
        OPEN.put(activity.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static synchronized void onPause(Activity activity) {
        end(activity.getClass().getName());
    }

    public static synchronized void onPageStart(Context context, String page) {
        OPEN.put(page, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(Context context, String page) {
        end(page);
    }

    private static void end(String page) {
        Long start = OPEN.remove(page);
        if (start != null) {
            Log.d(TAG, page + " " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
