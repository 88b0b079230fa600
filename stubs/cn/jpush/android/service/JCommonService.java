// Stand-in for JPush's JCommonService (cn.jpush.android.service), which no registry serves. The SDK
// keeps its connection to the push server through a subclass of it. The stand-in has no server: a
// message that reaches the device is handed to the service as its start intent (extra
// JPushInterface.EXTRA_OPERATION = OPERATION_NOTIFICATION_ARRIVED or OPERATION_MESSAGE, with the
// title, content, extras and content type extras). As the SDK does, it shows a notification, whose
// tap reports it opened, and tells the app's JPushMessageReceiver by broadcast.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

public class JCommonService extends Service {
    private static final String CHANNEL = "jpush_standin";
    private static int nextId = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String operation = intent == null ? null : intent.getStringExtra(JPushInterface.EXTRA_OPERATION);
        if (JPushInterface.OPERATION_NOTIFICATION_ARRIVED.equals(operation)) {
            showNotification(intent);
            sendBroadcast(report(intent, operation));
        } else if (JPushInterface.OPERATION_MESSAGE.equals(operation)) {
            sendBroadcast(report(intent, operation));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private Intent report(Intent delivery, String operation) {
        Intent intent = new Intent(JPushInterface.ACTION_RECEIVER_MESSAGE).setPackage(getPackageName());
        intent.putExtras(delivery);
        intent.putExtra(JPushInterface.EXTRA_OPERATION, operation);
        return intent;
    }

    private void showNotification(Intent delivery) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        int id = nextId++;
        PendingIntent opened = PendingIntent.getBroadcast(this, id, report(delivery, JPushInterface.OPERATION_NOTIFICATION_OPENED),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(id, builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(delivery.getStringExtra(JPushInterface.EXTRA_TITLE))
                .setContentText(delivery.getStringExtra(JPushInterface.EXTRA_CONTENT))
                .setContentIntent(opened)
                .setAutoCancel(true)
                .build());
    }
}
