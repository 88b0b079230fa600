/*
 * Drives the question-bank hot update. It checks whether an update may start, then uses the server
 * payload to decide whether to prompt the user or apply the update silently. It then decodes the
 * payload's SQL, runs it against the local exam database on a background thread, and fetches the
 * payload's images. The static updateState is the shared guard: checkUpdate refuses to start while
 * a request, prompt or SQL run is active, and the paths that finish or abandon an update set it
 * back to NONE. Variable.hotUpdateData holds the pending payload so a deferred prompt can be shown
 * later from the main activity, and runDatabaseUpdate clears it when it ends.
 */
package com.garmetro.ccbd.util;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.garmetro.ccbd.common.HotUpdateData;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.main.MainActivity;

import app.http.ApiRequests;
import app.storage.ExamDbManager;
import app.share.UpdateDialogHolder;
import app.event.ShareInfo;
import app.observer.ObserverAdapter;
import app.util.AppUtils;
import app.util.CryptoUtil;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.PermissionUtil;
import app.util.PrefsUtil;
import app.util.SchemeRouter;
import app.util.StringUtils;
import app.util.TaskRunner;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 文件描述：热更新工具类
 */

public class HotUpdateUtils {

    // Written by the SQL thread when the update ends and read on the main thread.
    public static volatile YBTiKuUpdateType updateState = YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_NONE;

    /**
     * Reports SQL progress as a total and a count done. The dialog's implementation in
     * showUpdateAlert treats current == total as completion and moves its own work onto the main
     * thread, so it can be called from a worker thread.
     */
    public interface UpdateProgressListener {
        void onProgress(int total, int current);
    }


    /**
     * 热更新更新题库方式类型
     */
    public enum YBTiKuUpdateType {
        YB_TIKU_UPDATE_TYPE_NONE,            //无状态，需要同服务器比对
        YB_TIKU_UPDATE_TYPE_NEW,             //已是最新
        YB_TIKU_UPDATE_TYPE_SUCCESS,         //更新成功
        YB_TIKU_UPDATE_TYPE_FAIL,            //更新失败
        YB_TIKU_UPDATE_TYPE_REQUESTING,      //请求数据中
        YB_TIKU_UPDATE_TYPE_ALERTING,        //更新框show状态
        YB_TIKU_UPDATE_TYPE_EXECUTING,       //请求返回，执行SQL
        YB_TIKU_UPDATE_TYPE_WAITALERT,       //等待弹窗
    }

    /**
     * 题库更新状态类型
     */
    public enum YBTiKuUpdateDataBaseType {
        YB_TIKU_UPDATEDATABASE_TYPE_NONE, //无状态
        YB_TIKU_UPDATEDATABASE_TYPE_UPDATE,  //显示更新按钮
        YB_TIKU_UPDATEDATABASE_TYPE_UPDATING, //正在更新
        YB_TIKU_UPDATEDATABASE_TYPE_FINISH,   //完成更新
        YB_TIKU_UPDATEDATABASE_TYPE_UPDATEAPP, //显示更新APP按钮
        YB_TIKU_UPDATEDATABASE_TYPE_EVENT_UPDATE,     //题库更新确定按钮事件
        YB_TIKU_UPDATEDATABASE_TYPE_EVENT_CANCEL,     //题库更新取消按钮事件
    }

    //检查更新
    public static void checkUpdate(boolean isShow, Context context) {

        // Re-entry guard: while a request, an open prompt or an SQL run is active, a second check
        // does nothing.
        if (updateState == YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_REQUESTING ||
                updateState == YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_ALERTING ||
                updateState == YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_EXECUTING) {
            return;
        } else if (updateState == YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_WAITALERT) {
            if (Variable.hotUpdateData != null) {
                HotUpdateUtils.showUpdateAlert(Variable.hotUpdateData, isShow, context);
                return;
            }
        }

        // With no stored TKDBV value the server is not asked, and only the empty-dialog path runs.
        if (TextUtils.isEmpty(ExamDbManager.getInstance().getStrVal("TKDBV"))) {
            showEmptyUpdateDialog(isShow, context);
            return;
        }

        // State is set before the call, so a check that arrives while the request is in flight
        // hits the guard above.
        updateState = YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_REQUESTING;
        AppUtils.checkTikuVersion(isShow, context);
    }

    //无版本弹出框更新
    public static void showEmptyUpdateDialog(boolean isShow, Context context) {

        // Resets the state unconditionally, so this also ends a pending check. The dialog itself
        // appears only when isShow is false and the context is the main activity.
        updateState = YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_NONE;
        if (!isShow && isMainActivityContext(context)) {

            UpdateDialogHolder holder = new UpdateDialogHolder(context);
            holder.applyUpdateType(YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_NONE);
            holder.show();
        }
    }

    //检查context是否是主context
    public static boolean isMainActivityContext(Context context) {
        return context instanceof MainActivity;
    }

    //显示更新版本弹出框
    public static void showUpdateAlert(final HotUpdateData data, final boolean isShow, Context context) {

        // A null payload is treated as no update: the state resets and the empty dialog may show.
        if (data == null) {
            showEmptyUpdateDialog(isShow, context);
            return;
        }
        // Cached so that a deferred prompt (WAITALERT) can be shown later, and so that the
        // dialog's update action works on this same payload.
        Variable.hotUpdateData = data;

        YBTiKuUpdateDataBaseType updateType = YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_UPDATE;
        String message = "";
        int showType = 0;
        if (data != null && !TextUtils.isEmpty(data.note)) {
            message = StringUtils.formatText(data.note);
        }

        try {
            if (data != null) {
                // A missing or non-numeric type leaves showType at 0, which makes the interval
                // test below pass on every call.
                showType = Integer.valueOf(data.type);
            }
        } catch (Exception ignored) {

        }

        //type为999时不弹窗，否则距上次弹窗满type天后弹窗
        boolean show = false;
        if (showType != 999) {
            // Example: type "3" gives 3 * 86400000 = 259200000 ms, so the prompt shows only if at
            // least three days have passed since the stored time.
            long lastShowTime = PrefsUtil.getLong2(context, "update_last_show_time");
            if ((System.currentTimeMillis() - lastShowTime) >= showType * 86400000L) {
                show = true;
            }
        }

        if (show) {
            // Outside the main activity the prompt is deferred, not dropped. The payload stays
            // cached, the next checkUpdate from the main activity shows it, and no SQL runs yet.
            if (!isMainActivityContext(context)) {
                updateState = YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_WAITALERT;
                return;
            }
            updateState = YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_ALERTING;
            final String dataBaseName = getUpdateTitle(Variable.hotUpdateData);
            final String contentText = message;
            final UpdateDialogHolder holder = new UpdateDialogHolder(context);
            holder.dataBaseName = dataBaseName;
            holder.contentText = contentText;
            holder.applyUpdateType(YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_UPDATE);

            final String upgradeUrl;
            // A non-empty upgrade URL switches the dialog from question-bank update mode to
            // app-upgrade mode, and the URL is captured for the listener.
            if (!TextUtils.isEmpty(data.upgrade)) {
                upgradeUrl = data.upgrade;
                holder.applyUpdateType(YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_UPDATEAPP);
            } else {
                upgradeUrl = "";
            }

            holder.show();
            // Assigned after show(). The listener decides what the user's choice does, and until
            // an action arrives the state stays ALERTING, which blocks new checks.
            holder.listener = new UpdateDialogHolder.UpdateActionListener() {
                @Override
                public void onAction(YBTiKuUpdateDataBaseType updateType) {
                    // Confirm: the dialog moves to its progress mode, images are fetched and the
                    // SQL runs in the background. runDatabaseUpdate itself sets the state to
                    // EXECUTING and later back to NONE.
                    if (updateType == YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_EVENT_UPDATE) {
                        holder.applyUpdateType(YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_UPDATING);
                        downloadImages(data.img);
                        HotUpdateUtils.runDatabaseUpdate(Variable.hotUpdateData, new UpdateProgressListener() {
                            @Override
                            public void onProgress(int size, final int current) {
                                TaskRunner.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Example: 30 of 120 statements gives 0.25, shown as 25 on
                                        // the bar and "25%" in the text.
                                        double progress = ((current * 1.0) / size);
                                        holder.progressBar.setProgress((int) (progress * 100));
                                        holder.statusText.setText((int) (progress * 100) + "%");
                                        // The last show time is written only when a prompted
                                        // update completes, so the type-day interval counts from
                                        // that moment. The silent path below never writes it.
                                        if (current == size) {
                                            holder.applyUpdateType(YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_FINISH);
                                            PrefsUtil.putLong(context, "update_last_show_time", System.currentTimeMillis());
                                        }
                                    }
                                });
                            }
                        });
                    } else if (updateType == YBTiKuUpdateDataBaseType.YB_TIKU_UPDATEDATABASE_TYPE_UPDATEAPP) {
                        // Choosing the app upgrade abandons the question-bank update: the state
                        // resets, a failure to dismiss the dialog is ignored, and the captured URL
                        // is routed. The payload stays in Variable.hotUpdateData.
                        updateState = YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_NONE;
                        try {
                            holder.dialog.getDialog().dismiss();
                        } catch (Exception ignored) {
                        }
                        SchemeRouter.routeUrl(context, upgradeUrl);
                    } else {
                        // Any other action, such as cancel, only clears the state and does not run
                        // the update.
                        updateState = YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_NONE;
                    }
                }
            };
        } else {
            // Not prompting still applies the update: the empty dialog may show, then images and
            // SQL run without progress reporting. This is the only path taken when type is 999.
            if (!isShow && isMainActivityContext(context)) {
                showEmptyUpdateDialog(isShow, context);
            }

            downloadImages(data.img);
            runDatabaseUpdate(data, null);
        }
    }

    //更新数据库
    public static void runDatabaseUpdate(HotUpdateData data, UpdateProgressListener listener) {
        if (data == null) {
            updateState = YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_NONE;
            Variable.hotUpdateData = null;
            return;
        }
        updateState = YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_EXECUTING;
        // The key is built from the payload's version, so data.sql must belong to that same
        // version.
        String symmetricKey = "1017" + data.version + "1017";
        String fileData = CryptoUtil.decryptWithDerivedKey(data.sql, symmetricKey);
        // Line endings are normalised first so that statements end in ";\n" for both CRLF and LF
        // payloads. Example: "A;\r\nB" becomes "A;\nB" and splits into "A" and "B".
        String str = StringUtils.decodeContent(fileData).replace("\r\n", "\n");
        // An empty result abandons the update without touching the database.
        if (TextUtils.isEmpty(str)) {
            updateState = YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_NONE;
            Variable.hotUpdateData = null;
            return;
        }

        final String[] sqls = str.split(";\n");
        final HotUpdateData syncData = data;
        Variable.pendingUpdateUrl = data.version;
        // The SQL runs on its own thread, so the caller returns at once with the state at
        // EXECUTING.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                if (listener == null) {
                    ExamDbManager.getInstance().runHotUpdateSql(sqls, null);
                } else {
                    ExamDbManager.getInstance().runHotUpdateSql(sqls, listener);
                }
                // The stored version advances only after runHotUpdateSql returns normally. An
                // exception skips this and the event, but the finally block still runs.
                ExamDbManager.getInstance().putBaseValue("TKDBV", syncData.version);

                // The completion event is posted from the main thread.
                TaskRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        /* 题库更新完成，发送事件 */
                        EventBus.getDefault().post(new ShareInfo());
                    }
                });
                } finally {
                    // Runs even when the SQL throws, so a failed update never leaves checkUpdate
                    // blocked in EXECUTING.
                    updateState = YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_NONE;
                    Variable.hotUpdateData = null;
                }
            }
        }).start();
    }

    //下载图片
    public static void downloadImages(ArrayList<HotUpdateData.ImageItem> images) {
        // A null or empty list does nothing.
        if (images == null || images.size() <= 0) {
            return;
        }

        for (final HotUpdateData.ImageItem item : images) {
            if (item != null) {
                // The image record is saved before the download starts, whether or not the
                // download later succeeds.
                ExamDbManager.getInstance().saveImageInfo(item);
                ApiRequests.downloadByUrl(item.linkUrl, new ObserverAdapter<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is written only with storage permission and only when
                            // picUrl resolves inside the device-id directory. Otherwise it is read
                            // and discarded so the response is still consumed.
                            if (PermissionUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    && isInsideDir(String.valueOf(Variable.deviceId), item.picUrl)) {
                                FileUtils.saveResponseBody(responseBody, Variable.deviceId, item.picUrl, null);
                            } else {
                                responseBody.bytes();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Download errors are ignored, and the image record saved above remains.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }
        }
    }

    //文件名解析后是否仍位于目录内
    private static boolean isInsideDir(String dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            // Both paths are made canonical so ".." segments are resolved before the prefix test.
            // Requiring the trailing separator rejects the directory itself and any sibling whose
            // name starts with it. Example: with dir "d", the name "img/a.png" passes and
            // "../a.png" fails.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    //获取弹窗标题
    public static String getUpdateTitle(HotUpdateData data) {
        // The default title uses the current month. It is kept whenever the version cannot be
        // parsed, including a null payload, a short string or non-digits.
        String title = DateUtils.getMonth() + "月题库更新";
        try {
            int currentYear = DateUtils.getYear();
            int currentMonth = DateUtils.getMonth();
            int currentDay = DateUtils.getDay();
            // The version is read as yyyyMMdd: characters 0-4 give the year, 4-6 the month and 6-8
            // the day.
            String db = data.version; //8位数
            int dbYear = Integer.valueOf(db.substring(0, 4));
            int dbMonth = Integer.valueOf(db.substring(4, 6));
            int dbDay = Integer.valueOf(db.substring(6, 8));
            if (currentYear == dbYear && currentMonth == dbMonth) {
                int dx = Math.abs(dbDay - currentDay);
                // A day-specific title is used only when the version falls in the current year and
                // month and within three days of today. Example: day 15 against today's 17 gives
                // dx 2.
                if (dx <= 3) {
                    title = dbMonth + "月" + dbDay + "日题库更新";
                }
            }
        } catch (Exception ignored) {
        }
        return title;
    }
}
