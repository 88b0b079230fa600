/*
 * Mutable global state shared by the push SDK: the cached application context, version info, the
 * debug flag, and the vendor names that label each channel.
 */
package com.garmetro.push.core.local;

import android.content.Context;

public class YBPushConstants {

    public final static String TAG = "YBPushConstants";

    //====================================================================================================================
    //全局Context

    public static Context mApplicationContext;

    /**
     * Caches the application context of the first non-null context and returns that cache on every
     * later call. It returns null if nothing has been cached yet and context is null.
     */
    public static Context getAppContext(Context context){
        if (mApplicationContext == null&&context!=null){
            mApplicationContext = context.getApplicationContext();
        }
        return mApplicationContext;
    }

    //====================================================================================================================
    //SDK版本号

    public static String SDK_VERSION_NAME = "1.0.0";

    public static int SDK_VERSION_CODE = 1;

    //====================================================================================================================
    //调试状态

    public static boolean DEBUG_MODE = false;

    //====================================================================================================================
    //适配过的厂商列表

    public static String MANUFACTURER_JPUSH = "jpush";
    /**
     * The vendor names from here down are the values stored as thirdPlatform, and
     * parseNotificationBundle compares against them to pick a parser.
     */
    public static String MANUFACTURER_XIAOMI = "xiaomi";
    public static String MANUFACTURER_HW = "huawei";
    public static String MANUFACTURER_OPPO = "oppo";
    public static String MANUFACTURER_VIVO = "vivo";

    //====================================================================================================================
}
