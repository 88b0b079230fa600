/*
 * Shows a custom RemoteViews notification for one download and forwards taps on it to a
 * DownloadController. The constructor builds the view and the notification, then registers the
 * object itself as a broadcast receiver for the tap action. cancel removes the notification and
 * undoes that registration. The update methods change remoteViews and re-post the same
 * Notification under notificationId, so the latest view state replaces the shown one.
 */
package com.garmetro.ybdownloadnotificationutil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.common.download.DownloadController;

public class DownloadNotification extends BroadcastReceiver {
    public NotificationManager notificationManager;
    public final RemoteViews remoteViews;
    public Context context;
    public Notification notification=null;
    /**
     * Used as the channel ID; the constructor's channelId argument only becomes the channel's
     * visible name.
     */
    public String channelId = "下载通知";
    public int notificationId;
    public DownloadController downloadTool;
    public String fileName;
    /**
     * Time of the last posted progress update; starting at 0 lets the first updateProgress call
     * through.
     */
    public long lastUpdateTime = 0;
    /**
     * @param context   上下文
     * @param channelId 渠道名称
     * @param fileName  下载文件名
     * @param icon      图标
     * @param notifyId  每个通知的id
     */
    public DownloadNotification(Context context, String channelId, String fileName, int icon, int notifyId, DownloadController downloadTool) {
        this.notificationId = notifyId;
        this.downloadTool = downloadTool;
        this.context = context;
        this.fileName=fileName;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews=new RemoteViews(this.context.getPackageName(), R.layout.ybdownloadnotification_layout_download_notification);
        remoteViews.setTextViewText(R.id.title,"正在下载："+fileName);
        Intent buttonIntent = new Intent();
        // The same action string is used in the IntentFilter below, so both must match. Every live
        // instance registers for this action, so each registered receiver gets the click
        // broadcast and ignores it when the extra names another notification; a broadcast
        // without the extra reaches every instance.
        buttonIntent.setAction("DOWNLOAD_BTOAD_ACTION");
        buttonIntent.putExtra("notificationId", notifyId);
        // Using notifyId as the request code gives each notification its own PendingIntent instead
        // of reusing another's with the same action.
        PendingIntent intent_prev = PendingIntent.getBroadcast(context, notifyId, buttonIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.notification_background,intent_prev);
        // Notification channels exist from API 26 on; both branches build the same notification,
        // and only the channel creation differs.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel=new NotificationChannel(this.channelId,channelId, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            notification = new NotificationCompat.Builder(this.context,this.channelId)
                    .setAutoCancel(false)//不能自动取消
                    .setSmallIcon(R.mipmap.download)
                    .setOngoing(true)
                    .setContent(remoteViews)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(this.context,this.channelId)
                    .setAutoCancel(false)//不能自动取消
                    .setSmallIcon(R.mipmap.download)
                    .setOngoing(true)
                    .setContent(remoteViews)
                    .build();
        }
        //设置圆角大图标
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), icon);
        //设置圆角的大小
        int roundPx = 10;
        // roundPx is in bitmap pixels, not dp, so the corner looks smaller on a larger source
        // image.
        Bitmap circleBitmap = roundBitmap(bitmap,roundPx);
        remoteViews.setImageViewBitmap(R.id.download_icon,circleBitmap);

        // Assigning replaces the flags the builder set; the result holds the ongoing and
        // auto-cancel bits.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        IntentFilter filter = new IntentFilter();
        filter.addAction("DOWNLOAD_BTOAD_ACTION");
        //注册广播
        this.context.registerReceiver(this, filter);

    }

    /**
     * Draws a filled rounded rectangle as a mask, then draws the source with SRC_IN so only pixels
     * inside the mask keep their color. Pixels in the cut corners become transparent, and the
     * output has the source's size.
     */
    public final Bitmap roundBitmap(Bitmap bitmap,float roundPx){
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff000000;
        final Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        // Clears the new bitmap to fully transparent so everything outside the rounded shape stays
        // empty.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public void cancel(){
        notificationManager.cancel(notificationId);
        // Pairs with the registerReceiver call in the constructor, so after cancel this instance
        // no longer hears taps.
        context.unregisterReceiver(this);
    }

    public void showComplete(){
        // Swaps the progress group for the completion group in the same layout and re-posts it.
        remoteViews.setTextViewText(R.id.title_complete,fileName);
        remoteViews.setViewVisibility(R.id.download_1,View.GONE);
        remoteViews.setViewVisibility(R.id.download_2,View.VISIBLE);
        notificationManager.notify(notificationId, notification);
    }

    public void updateProgress(int progress){
        long now = System.currentTimeMillis();
        // Skips updates less than 250 ms after the last posted one, except 100, so completion
        // always shows; e.g. calls at 1000 ms and 1100 ms post only the first.
        if(now-lastUpdateTime<250&&progress!=100) return;//防止过于频繁
        lastUpdateTime = now;
        remoteViews.setProgressBar(R.id.progressBar,100,progress,false);
        remoteViews.setTextViewText(R.id.progress_num,progress+"%");
        notificationManager.notify(notificationId, notification);
    }

    public void updateSizeProgress(long result,long contentLength){
        // Sizes use 1000*1000 bytes per MB; e.g. 5,000,000 of 20,000,000 bytes shows "5.00
        // MB/20.00 MB" and passes 25 to updateProgress. A contentLength of 0 makes the float
        // division NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        float fResult = (float) (result/1000.0/1000.0);
        float fContentLength = (float) (contentLength/1000.0/1000.0);
        remoteViews.setTextViewText(R.id.progress_text,String.format("%.2f", fResult)+" MB/"+String.format("%.2f",fContentLength)+" MB");
        updateProgress((int) (fResult/fContentLength*100));
    }

    /**
     * Re-posts the notification with whatever remoteViews currently holds.
     */
    public void refresh(){
        notificationManager.notify(notificationId, notification);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // hasExtra guards the comparison, so the default 0 never decides whether a tap with the
        // extra is ignored.
        if (intent.hasExtra("notificationId") && intent.getIntExtra("notificationId", 0) != notificationId) return;
        downloadTool.onNotificationClick();
    }
}
