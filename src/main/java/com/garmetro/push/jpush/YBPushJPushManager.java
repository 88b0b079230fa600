/*
 * Adapts the JPush helper to the shared third-party platform interface. Each override forwards to
 * YBPushJPushHelper, so every instance shares the helper's single static JPush state.
 */
package com.garmetro.push.jpush;

import android.content.Context;

import com.garmetro.push.core.api.YBPushThirdPlatformInterface;

import java.util.Set;

/**
 * 极光推送的管理类
 */
public class YBPushJPushManager extends YBPushThirdPlatformInterface {

    @Override
    public String getRomType() {
        // Reports the JPush manufacturer constant in lower case.
        return YBPushJPushHelper.MANUFACTURER;
    }

    @Override
    public void init(Context context) {
        YBPushJPushHelper.init(context);
    }

    @Override
    public String getToken(Context context) {
        return YBPushJPushHelper.getRegId(context);
    }

    @Override
    public boolean isSupport(Context context) {
        return YBPushJPushHelper.isSupport(context);
    }

    @Override
    public void register(Context context) {
        YBPushJPushHelper.register(context);
    }

    @Override
    public void setTags(Context context, Set<String> tags) {
        // The base implementation runs first, and then the call goes to JPush.
        super.setTags(context, tags);
        YBPushJPushHelper.setTags(context, tags);
    }

    @Override
    public void showJPushNotification(Context context, boolean isShow) {
        super.showJPushNotification(context, isShow);
        YBPushJPushHelper.showJPushNotification(context, isShow);
    }
}
