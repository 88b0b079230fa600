/*
 * Wraps the JPush API in static methods. init sets up JPush once and records support, isSupport
 * and register both just trigger that init, and the other methods pass the registration id query,
 * tags and notification switching straight to JPushInterface.
 */
package com.garmetro.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.garmetro.push.core.helper.YBPushLogger;
import com.garmetro.push.core.local.YBPushConstants;

import java.util.HashSet;
import java.util.Set;

/**
 * 极光推送的帮助类
 */
public class YBPushJPushHelper {

    public static final String TAG = "YBPushJPushHelper";
    public static final String MANUFACTURER = YBPushConstants.MANUFACTURER_JPUSH.toLowerCase();
    /**
     * Both flags are set true only by a completed init and are never reset.
     */
    public static boolean isSupport;
    public static boolean isInit;

    /**
     * 获取registerId
     * @param context 上下文对象
     * @return 推送id
     */
    public static String getRegId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    /**
     * 初始化
     * @param context 上下文对象
     */
    public synchronized static void init(Context context) {
        if (isInit) return;
        // A null context returns before isInit is set, so a later call with a context can still
        // initialize.
        if (context == null) {
            YBPushLogger.d(TAG, "context is null");
            return;
        }
        JPushInterface.setDebugMode(YBPushConstants.DEBUG_MODE);
        JPushInterface.init(context);
        isSupport = true;
        YBPushLogger.d(TAG, "jpush is init");
        isInit = true;
    }


    /**
     * 是否支持
     * @param context 上下文对象
     * @return 是否支持
     */
    public static boolean isSupport(Context context) {
        init(context);
        return isSupport;
    }

    /**
     * 注册推送服务
     * @param context 上下文对象
     */
    public static void register(Context context) {
        init(context);
    }


    /**
     * 设置标签
     * @param context 上下文对象
     * @param tags 标签
     */
    public static void setTags(Context context, Set<String> tags) {
        if (tags != null) {
            // Invalid tags are filtered out first, and 20000 is passed as the sequence argument. A
            // null set sends nothing.
            JPushInterface.setTags(context, 20000, JPushInterface.filterValidTags(tags));
        }
    }

    /**
     * 显示通知栏消息
     * @param context 上下文对象
     * @param isShow 是否显示
     */
    public static void showJPushNotification(Context context, boolean isShow) {
        if (isShow) {
            // A null day set places no day limit on delivery, while an empty set allows no day,
            // which stops notifications from showing.
            JPushInterface.setPushTime(context, null, 0, 0);
        } else {
            JPushInterface.setPushTime(context, new HashSet<Integer>(), 0, 0);
        }
    }
}
