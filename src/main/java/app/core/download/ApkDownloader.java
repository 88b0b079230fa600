package app.core.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the update APK from url into dir on a worker thread, shows the progress in a
 * notification with the given icon and hands the file to the installer when it is complete.
 * Only one download runs at a time (isDownloading).
 */
public class ApkDownloader {
    public static volatile boolean isDownloading = false;
    private static final String CHANNEL = "apk_download";
    private static final int NOTIFICATION_ID = 10086;

    private final Context context;
    private final String dir;
    private final String url;
    private final int iconRes;
    private final DownloadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ApkDownloader(Context context, String dir, String url, int iconRes, DownloadListener listener) {
        this.context = context.getApplicationContext();
        this.dir = dir;
        this.url = url;
        this.iconRes = iconRes;
        this.listener = listener;
    }

    public void start() {
        if (isDownloading) {
            return;
        }
        isDownloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "ApkDownloader").start();
    }

    private void download() {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(iconRes).setContentTitle("正在下载").setOnlyAlertOnce(true);
        File file = new File(dir, "update.apk");
        try {
            new File(dir).mkdirs();
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new Exception("download failed: HTTP " + response.code());
            }
            final long total = body.contentLength();
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(total);
                }
            });
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            try {
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long complete = done;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        if (manager != null) {
                            manager.notify(NOTIFICATION_ID, builder.setProgress(100, percent, total <= 0).build());
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(complete, total);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
            isDownloading = false;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish();
                }
            });
            install(file);
        } catch (final Exception e) {
            isDownloading = false;
            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(e);
                }
            });
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
