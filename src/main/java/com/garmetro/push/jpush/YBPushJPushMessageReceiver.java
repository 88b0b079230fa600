/*
 * Receives JPush callbacks for tag operations, custom messages, registration, notification arrival
 * and opening, and command results. Each override keeps the base class behaviour by calling super
 * first and then writes a debug log line with the callback argument appended, so the receiver adds
 * logging and nothing else.
 */
package com.garmetro.push.jpush;

import android.content.Context;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.garmetro.push.core.helper.YBPushLogger;

/**
 * 极光推送的客户端接收的广播
 */
public class YBPushJPushMessageReceiver extends JPushMessageReceiver {

    public static final String TAG = "YBPushJPushMessageReceiver";

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        // String concatenation uses the argument's toString(), and a null argument prints as
        // "null".
        YBPushLogger.d(TAG, "onTagOperatorResult is called. " + jPushMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        YBPushLogger.d(TAG, "onMessage is called. " + customMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        // Logs the registration id that JPush delivered for this device.
        YBPushLogger.d(TAG, "onRegister is called. " + registrationId);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // Opened and arrived notifications are logged with different messages, so the two events
        // can be told apart.
        YBPushLogger.d(TAG, "onNotifyMessageOpened is called. " + notificationMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        YBPushLogger.d(TAG, "onNotifyMessageArrived is called. " + notificationMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        YBPushLogger.d(TAG, "onCommandResult is called. " + cmdMessage);
    }
}
