/*
 * Finds the name of the running process by matching this process's pid against the running app
 * processes that the ActivityManager reports, and caches the name in a static field so later calls
 * skip the lookup.
 */
package com.garmetro.push.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.garmetro.push.core.helper.YBPushLogger;
import com.garmetro.push.core.local.YBPushConstants;

/**
 * Android端工具类
 */
public class YBPushAndroidUtil {

    public static final String TAG = "YBPushAndroidUtil";
    /**
     * Cached result. It stays null or empty until a lookup finds a match, and in that case the
     * next call runs the lookup again.
     */
    public static String processName;

    /**
     * 获取当前进程的名字
     */
    public static String getCurProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            Context appContext = YBPushConstants.getAppContext(context);
            ActivityManager activityManager = null;
            if (appContext != null) {
                activityManager = (ActivityManager) appContext
                        .getSystemService(Context.ACTIVITY_SERVICE);
            }
            if (activityManager != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                        .getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable is only logged, and the method then returns whatever is cached, which
            // may still be null.
            YBPushLogger.w(TAG, "#unexcepted - getCurProcessName failed:" + e.getMessage());
        }
        return processName;
    }

}
