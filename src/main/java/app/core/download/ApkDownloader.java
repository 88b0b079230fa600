/*
 * Downloads one APK over HTTP on a background thread, reports progress to a notification and a
 * DownloadListener, then starts the system installer for it. start() claims the shared
 * isDownloading flag and picks the file name. download() runs off the main thread and posts every
 * listener call, notification update and flag change to the main-thread handler. install() builds
 * the view intent for the file, and the notification calls back through onNotificationClick, which
 * reinstalls only after a finished download.
 */
package app.core.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.garmetro.ybdownloadnotificationutil.DownloadNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.common.download.DownloadController;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 安装包下载: downloads the url into the directory with a progress notification, then opens the
 * installer. Tapping the notification after the download opens the installer again.
 */
public class ApkDownloader implements DownloadController {
    /** One download at a time */
    public static volatile boolean isDownloading;

    /**
     * Holds the application context, not the one passed in.
     */
    public final Context context;
    public final String dir;
    public final String url;
    public final int icon;
    public final DownloadListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public File apkFile;
    /**
     * Set on the main thread after a successful download; gates onNotificationClick.
     */
    public boolean finished;
    public DownloadNotification notification;

    public ApkDownloader(Context context, String dir, String url, int icon, DownloadListener listener) {
        this.context = context.getApplicationContext();
        this.dir = dir;
        this.url = url;
        this.icon = icon;
        this.listener = listener;
    }

    public void start() {
        // A call while any downloader is running is ignored; the flag is static, so it spans all
        // instances.
        if (isDownloading) {
            return;
        }
        isDownloading = true;
        String name = Uri.parse(url).getLastPathSegment();
        // The last path segment is used only if it ends with .apk: "/files/app-2.apk" keeps
        // "app-2.apk", while "/download" becomes update.apk.
        if (name == null || !name.endsWith(".apk")) {
            name = "update.apk";
        }
        apkFile = new File(dir, name);
        // Created before the thread starts, so every posted callback finds it set.
        notification = new DownloadNotification(context, "应用更新", name, icon, 1001, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    public void download() {
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            // A non-2xx code or a missing body goes to the catch below as an IOException, which
            // cancels the notification and reports onError.
            if (!response.isSuccessful() || body == null) {
                if (body != null) {
                    body.close();
                }
                throw new IOException("HTTP " + response.code());
            }
            // May be -1 when the server sends no length; it is passed on unchanged.
            final long total = body.contentLength();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart(total);
                    }
                }
            });
            // Creates the target directory if needed; the result is not checked, so a failure
            // surfaces when the file is opened.
            apkFile.getParentFile().mkdirs();
            InputStream in = body.byteStream();
            OutputStream out;
            try {
                out = new FileOutputStream(apkFile);
            } catch (IOException e) {
                // The body is closed here because the finally below has not been reached yet.
                body.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long current = done;
                    // One main-thread post per read of up to 8192 bytes; the running total is
                    // copied into a final local for the runnable.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notification.updateSizeProgress(current, total);
                            if (listener != null) {
                                listener.onProgress(current, total);
                            }
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            // Posted after every progress update, so the handler runs it after them.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isDownloading = false;
                    finished = true;
                    notification.showComplete();
                    if (listener != null) {
                        listener.onFinish();
                    }
                    install();
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isDownloading = false;
                    notification.cancel();
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            });
        }
    }

    public void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 a file uri cannot be handed to another app, so a content uri from
            // the FileProvider with this authority is used and read access is granted; the
            // provider must cover dir.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public void onNotificationClick() {
        if (finished) {
            install();
        }
    }
}
