// Stand-in for Baidu Mobile Statistics' StatService (com.baidu.mobstat), which no registry serves:
// the page-analytics SDK the app's base activity and fragments call (the first commit names it
// d.d.g.q; UMeng's MobclickAgent, which is served, takes no Context for pages, so it is not that
// one). This build sends no statistics anywhere: it only measures how long each activity and page
// was shown and logs it.
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatService {
    private static final String TAG = "StatService";
    private static final Map<String, Long> started = new HashMap<>();

    public static void onResume(Context context) {
        start("activity:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        end("activity:" + context.getClass().getName());
    }

    public static void onPageStart(Context context, String pageName) {
        start("page:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        end("page:" + pageName);
    }

    private static synchronized void start(String key) {
        started.put(key, SystemClock.elapsedRealtime());
    }

    private static synchronized void end(String key) {
        Long since = started.remove(key);
        if (since != null) {
            Log.d(TAG, key + " shown for " + (SystemClock.elapsedRealtime() - since) + " ms");
        }
    }
}
