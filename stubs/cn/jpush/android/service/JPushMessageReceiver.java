// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service), which no registry serves.
// The app's subclass is declared in the manifest for JPushInterface.ACTION_RECEIVER_MESSAGE; this
// base turns each broadcast of the JPushInterface and JCommonService stand-ins into the matching callback. The
// callbacks do nothing here: subclasses override what they handle.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !JPushInterface.ACTION_RECEIVER_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String operation = intent.getStringExtra(JPushInterface.EXTRA_OPERATION);
        int sequence = intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0);
        int errorCode = intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0);
        if (JPushInterface.OPERATION_TAGS.equals(operation)) {
            ArrayList<String> tags = intent.getStringArrayListExtra(JPushInterface.EXTRA_TAGS);
            onTagOperatorResult(context, new JPushMessage(sequence, errorCode,
                    tags == null ? null : new LinkedHashSet<>(tags), null, false));
        } else if (JPushInterface.OPERATION_CHECK_TAG.equals(operation)) {
            onCheckTagOperatorResult(context, new JPushMessage(sequence, errorCode, null,
                    intent.getStringExtra(JPushInterface.EXTRA_CHECK_TAG),
                    intent.getBooleanExtra(JPushInterface.EXTRA_CHECK_RESULT, false)));
        } else if (JPushInterface.OPERATION_MESSAGE.equals(operation)) {
            CustomMessage message = new CustomMessage();
            message.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
            message.message = intent.getStringExtra(JPushInterface.EXTRA_CONTENT);
            message.contentType = intent.getStringExtra(JPushInterface.EXTRA_CONTENT_TYPE);
            message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRAS);
            onMessage(context, message);
        } else if (operation != null && operation.startsWith("notification_")) {
            NotificationMessage notification = new NotificationMessage();
            notification.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
            notification.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_CONTENT);
            notification.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRAS);
            if (JPushInterface.OPERATION_NOTIFICATION_OPENED.equals(operation)) {
                onNotifyMessageOpened(context, notification);
            } else {
                onNotifyMessageArrived(context, notification);
            }
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /**
     * This stub never calls onRegister, because no broadcast carries a registration; the JPush SDK
     * calls it once the device has registered.
     */
    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    /**
     * This stub never calls onCommandResult, because nothing sends a command result; the JPush SDK
     * calls it for the outcome of its commands.
     */
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
