/*
 * Static entry point that forwards each call to the YBPushThirdPushManager singleton. init should
 * come first: it rejects a null context, caches the application context, then loads and registers
 * the vendor and JPush channels. Most other calls still load a missing channel lazily, so they
 * work without init. init's own log line appears only if setDebugMode(true) ran before it.
 */
package com.garmetro.push.core.manage;

import android.content.Context;
import android.os.Bundle;

import com.garmetro.push.core.api.YBPushSetThirdTagCallback;
import com.garmetro.push.core.bean.YBPushMessageBean;
import com.garmetro.push.core.helper.YBPushLogger;
import com.garmetro.push.core.local.YBPushConstants;

import java.util.Set;

/**
 * push核心类：init()初始化并注册
 *
 */
public class YBPushManager {

    public static void init(Context context) {
        YBPushLogger.d("action:init - sdkVersion:" + YBPushConstants.SDK_VERSION_NAME + ",sdkCode:" + YBPushConstants.SDK_VERSION_CODE);
        // Throws IllegalArgumentException for a null context before any channel loading is
        // attempted.
        checkContext(context);
        YBPushThirdPushManager.getInstance().register(context);
    }

    /**
     * 设置厂商push的tag
     */
    public static void setTags(Context context, Set<String> tagsSet, YBPushSetThirdTagCallback callback) {
        YBPushThirdPushManager.getInstance().setTags(context, tagsSet, callback);
    }

    /**
     * Has no effect until some other call has loaded the JPush channel, because this path never
     * loads it.
     */
    public static void showJPushNotification(Context context, boolean bDispNotify) {
        YBPushThirdPushManager.getInstance().showJPushNotification(context, bDispNotify);
    }

    /**
     * 获取第三方平台的regId
     */
    public static String getThirdRegId(Context context) {
        return YBPushThirdPushManager.getInstance().getThirdRegId(context);
    }

    /**
     * 获取手机的厂商
     */
    public static String getThirdPlatform(Context context) {
        return YBPushThirdPushManager.getInstance().getThirdPlatform(context);
    }

    /**
     * 获取JPush的regId
     */
    public static String getJPushRegId(Context context) {
        return YBPushThirdPushManager.getInstance().getJPushRegId(context);
    }

    /**
     * @param msgId 服务端返回的msgId
     */
    public static void reportNotificationOpened(Context context, String msgId, String factory) {
        // Nothing is sent unless msgId, factory and the vendor token are all non-empty.
        YBPushThirdPushManager.getInstance().reportNotificationOpened(context, msgId, factory);
    }

    /**
     * Sets both flags because the logger copied DEBUG_MODE at class load and would not see the
     * change on its own.
     */
    public static void setDebugMode(boolean open) {
        YBPushConstants.DEBUG_MODE = open;
        YBPushLogger.setIsDebug(open);
    }

    public static void checkContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("NULL context");
        }
        // Overwrites the cached context on every call, unlike YBPushConstants.getAppContext, which
        // keeps the first one.
        YBPushConstants.mApplicationContext = context.getApplicationContext();
    }

    public static YBPushMessageBean parseNotificationBundle(Context context, Bundle bundle) {
        return YBPushThirdPushManager.getInstance().parseNotificationBundle(context, bundle);
    }

}
