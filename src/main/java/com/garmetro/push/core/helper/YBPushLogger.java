/*
 * Static wrapper over android.util.Log that writes only while isDebug is true. The one-argument
 * methods use the fixed YBPush tag. The flag starts from the constants' debug mode and is changed
 * through setIsDebug.
 */
package com.garmetro.push.core.helper;

import android.util.Log;

import com.garmetro.push.core.local.YBPushConstants;

public class YBPushLogger {
    /**
     * Copied once at class load, so later changes to YBPushConstants.DEBUG_MODE don't reach it;
     * this is why setDebugMode also calls setIsDebug.
     */
    public static boolean isDebug = YBPushConstants.DEBUG_MODE;
    public static final String TAG = "YBPush";


    public static void setIsDebug(boolean isDebug) {
        YBPushLogger.isDebug = isDebug;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }


}
