/*
 * Contract that each push channel implements. The manager creates implementations by class name,
 * calls init then isSupport, and keeps only those that report support. Setting tags and showing
 * JPush notifications do nothing unless a channel overrides them.
 */
package com.garmetro.push.core.api;

import android.content.Context;

import java.util.Set;

/**
 * 第三方推送平台的接口
 *
 */

public abstract class YBPushThirdPlatformInterface {

    public abstract void init(Context context);

    public abstract boolean isSupport(Context context);

    public abstract void register(Context context);

    public abstract String getToken(Context context);//获取推送的regId

    public abstract String getRomType();  //获取设备的厂商

    public void setTags(Context context, Set<String> tagsSet) {

    }

    /**
     * 极光专用的通知显示
     *
     */
    public void showJPushNotification(Context context, boolean bDispNotify) {

    }

}
