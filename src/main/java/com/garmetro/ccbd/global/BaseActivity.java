/*
 * Shared base for app screens. It takes the subject from the launching intent, registers with
 * EventBus between onCreate and onDestroy, reports pause and resume to StatService, and wraps
 * start and finish with slide animations. Its largest job is the update check: checkAppVersion
 * compares the configured online build with the local one, requests update details, and caches
 * them as JSON in the key/value database. handleUpdateCheck later reads that cache, limits
 * automatic prompts to one per tip cycle, and opens showUpdateDialog. downloadApk then drives an
 * ApkDownloader and writes its progress into the same updateDialog, which is null whenever no
 * dialog is open.
 */
package com.garmetro.ccbd.global;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.common.UpdateChannel;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.db.AppKv;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.mine.bean.UpdateVersionResult;
import com.garmetro.ccbd.module.pay.bean.AppConfig;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ybalert.AlertView;

import com.baidu.mobstat.StatService;
import app.core.alert.AlertDialogFragment;
import app.dialog.ConfirmDialog;
import app.event.ThemeSettings;
import app.http.ApiRequests;
import app.observer.ObserverAdapter;
import app.storage.ExamDbManager;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.JsonUtils;
import app.util.SchemeRouter;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.VipHelper;
import app.core.download.ApkDownloader;
import app.core.download.DownloadListener;
import app.util.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set from the global Variable in the constructor, then replaced in onCreate from the intent
     * extra.
     */
    public SubjectType subject;
    /**
     * Set to this activity in onCreate and null before it, so any code that uses it must run after
     * onCreate.
     */
    public Context context;
    /**
     * Written by the update button's click handler and read by downloadApk, so a download needs
     * that click to have run first.
     */
    public String downloadUrl;//下载app的地址
    /**
     * Non-null only while an update dialog exists; its dismiss listener sets it back to null, and
     * downloadApk dereferences it without a check.
     */
    public ConfirmDialog updateDialog;

    /**
     * Gives subject a default so the field is set even before onCreate reads the intent.
     */
    public BaseActivity() {
        this.subject = Variable.getSubjectType();
    }

    /**
     * The 300 ms delay runs on the Timer's own background thread; cancelling the timer inside the
     * task lets that thread end after its single run.
     */
    public static void showKeyboard(final EditText editText) {
        editText.setFocusable(true);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 300);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void baseEvent(Object msg) {
    }

    /**
     * Any ThemeSettings event on the bus logs the user out, delivered on the main thread.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void baseEvent(ThemeSettings themeSettings) {
        UserInfoDefault.logout(this);
    }

    /**
     * Calls super.finish directly, so a subclass override of finish is bypassed here; the
     * slide-out transition is applied right after.
     */
    public void finishWithAnim() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * With autoCheck true, any prompt comes only from the delayed cache check. With false, the
     * user is answered once the response arrives, or straight away with a toast when the build is
     * already current.
     */
    public void checkAppVersion(final boolean autoCheck) {
        AppConfig appConfig = com.garmetro.ccbd.config.AppConfig.APP_CONFIG;
        if (appConfig == null || appConfig.onlineVersion == null) {
            return;
        }
        // 线上版本号比本地版本号大时才需要更新
        int versionInt = StringUtils.toInt(appConfig.onlineVersion.android);
        // Example: online "120" and local build "118" give 118 < 120, so details are requested;
        // equal numbers take the toast branch instead.
        int appBuildNumber = StringUtils.toInt(Variable.buildNumber);
        if (appBuildNumber < versionInt) {
            // 接口获取版本信息并保存，供更新弹框使用
            ObserverAdapter<UpdateVersionResult> observer = new ObserverAdapter<UpdateVersionResult>() {

                @Override
                public void deliver(UpdateVersionResult result) {
                    // A failed request arrives as null, and nothing new is stored.
                    if (result != null) {
                        String jsonInfo = JsonUtils.toJson2(result);
                        saveUpdateJson(BaseActivity.this, jsonInfo);
                    }
                    // The manual path checks only after the response, using type 2 so the dialog
                    // shows regardless of the tip cycle.
                    if (!autoCheck) {
                        handleUpdateCheck(2);
                    }
                }
            };

            // The response is stored asynchronously. The automatic check below reads whatever
            // JSON is cached in the database by then.
            ApiRequests.getUpdateVersion(observer);
            // Does not wait for the response: after a fixed 2000 ms it checks with type 1, so a
            // slow reply means this run uses JSON cached earlier, or returns without a prompt if
            // none exists yet.
            if (autoCheck) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runUpdateCheck(BaseActivity.this, 1);
                    }
                }, 2000);
            }
        } else {
            // Only a manual check reports that nothing needs updating; an automatic check stays
            // silent.
            if (!autoCheck) {
                ToastHelper.createDefault(getApplicationContext()).showText("已是最新版本");
            }
        }

    }

    /**
     * Type 1 is the automatic prompt, limited by the tip cycle; type 2 is the manual one, which
     * always prompts or toasts. It works only from the cached JSON, so saveUpdateJsonInfo must
     * have run at least once for anything to happen.
     */
    public final void handleUpdateCheck(int type) {
        AppKv jsonApp = ExamDbManager.getInstance().getAppKv("app_check_update_jsonInfo", null);//获取更新json信息
        // Absent before the first prompt; that case shows the dialog at once.
        AppKv updateLastTime = ExamDbManager.getInstance().getAppKv("app_last_update_time", null);//获取上次提示更新时间
        if (jsonApp == null) {
            return;
        }
        UpdateVersionResult updateVersionResult = JsonUtils.fromJsonToObject(jsonApp.getAppVal(), UpdateVersionResult.class);
        String updateUrl = updateVersionResult.getUrl();
        String updateInfo = updateVersionResult.getUpdateInfo();
        String versionKey = updateVersionResult.getVersionName();
        String versionCode = String.valueOf(updateVersionResult.getVersionCode());
        String lastUpdateTime = "";//上次更新的时间
        if (updateLastTime != null) {
            lastUpdateTime = updateLastTime.getAppVal();
        }
        // The unit is minutes, because it is compared with the elapsed milliseconds divided by
        // 60000; the default is 5 * 60 = 300 minutes.
        int tipCycle;//更新的提示周期(默认5小时)
        if (StringUtils.isEmpty(updateVersionResult.getTipCycle())) {
            tipCycle = 5 * 60;
        } else {
            tipCycle = StringUtils.parseInt(updateVersionResult.getTipCycle());
        }
        int appBuildNumber = StringUtils.toInt(Variable.buildNumber);
        int buildNumber = updateVersionResult.getVersionCode();//版本号
        Date date = new Date();
        String nowDate = DateUtils.format(date, "yyyy-MM-dd HH:mm:ss");
        // Compares with the cached versionCode, not the online version that checkAppVersion used.
        if (appBuildNumber < buildNumber) {
            if (type == 1) {//用户默认的弹窗
                if (updateLastTime != null) {
                    // Example: last prompt at 10:00:00 and now 14:00:00 gives 14400000 ms, 240
                    // minutes, below 300, so there is no dialog; at 15:00:00 the result is 300 and
                    // the dialog shows.
                    long timeCha = DateUtils.getIntervalMillis(lastUpdateTime, nowDate, "");
                    long min = timeCha / 60000L;//将毫秒数转换为分钟
                    if (min >= tipCycle) {//表示距离上次提示时间已超过提示周期
                        //弹框更新
                        showUpdateDialog(type, updateUrl, updateInfo, versionKey, versionCode);
                    } else {
                        // Nothing was shown, so the last prompt time stays.
                        return;
                    }
                } else {//表示第一次提示更新
                    //弹框更新
                    showUpdateDialog(type, updateUrl, updateInfo, versionKey, versionCode);
                }
            } else {//手动点击弹窗，不管几点提示都得弹框
                //弹框更新
                showUpdateDialog(type, updateUrl, updateInfo, versionKey, versionCode);
            }
        } else {
            if (type == 2) {//用户手动点击的
                ToastHelper.createDefault(GarmetroApplication.getInstance()).showText("已经是最新版本，不需要更新");
            }
        }
        // Runs on every path after the cached JSON is found, except an automatic check within the
        // tip cycle. Both sides of the interval use this same date format.
        saveLastUpdateTime(nowDate);//保存当前更新的时间

    }

    /**
     * Stores the time as text under the key handleUpdateCheck reads back, with an expiry a hundred
     * years ahead.
     */
    public final void saveLastUpdateTime(String nowDate) {
        AppKv appKv = new AppKv();
        appKv.setAppKey("app_last_update_time");
        appKv.setAppVal(nowDate);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 100);
        appKv.setAppExp(calendar.getTime());
        ExamDbManager.getInstance().saveAppKv(appKv);
    }

    /**
     * Same storage pattern as saveLastUpdateTime, under the key that handleUpdateCheck parses as
     * UpdateVersionResult.
     */
    public final void saveUpdateJsonInfo(String jsonInfo) {
        AppKv appKv = new AppKv();
        appKv.setAppKey("app_check_update_jsonInfo");
        appKv.setAppVal(jsonInfo);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 100);
        appKv.setAppExp(calendar.getTime());
        ExamDbManager.getInstance().saveAppKv(appKv);
    }

    /**
     * The branch depends on the update channel. For the 360 and Baidu channels it only clears the
     * image cache folder, after a confirmation on mobile networks. Other channels build or reuse
     * updateDialog, whose button downloads or opens the URL. Type 1 and 2 change only the wording
     * of the mobile-network prompt. The dialog is anchored to the top activity, while alerts use
     * this activity's context.
     */
    public void showUpdateDialog(int type, final String url, String updateInfo, String versionKey, String versionCode) {
        UpdateChannel channel = AppUtils.getUpdateChannel();

        // With no top activity nothing is shown on any channel, but handleUpdateCheck still saves
        // the prompt time afterwards.
        Activity topActivity = AppUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        if (channel == UpdateChannel.Update_360 || channel == UpdateChannel.Update_Baidu) {
            //网络判断，如果是移动网络，弹框
            if (AppUtils.isMobileNetwork()) {
                String content;
                if (type == 1) {
                    content = "检测到新版本，您当前正在使用2G/3G/4G网络，是否更新？";
                } else {
                    content = "您当前正在使用2G/3G/4G进行更新，是否继续？";
                }
                AlertDialogFragment.AlertBuilder alertBuilder = new AlertDialogFragment.AlertBuilder();
                alertBuilder.setAlertViewListener(new AlertDialogFragment.AlertViewListener() {
                    @Override
                    public void onCancel(AlertView alertView) {
                        alertView.dismiss();
                    }

                    @Override
                    public void onConfirm(AlertView alertView) {
                        FileUtils.clearFolder(context, Variable.imageCachePath);
                        alertView.dismiss();
                    }
                });
                alertBuilder.build(context, "温馨提示", content, "取消", "我是土豪").show();
            } else {
                FileUtils.clearFolder(context, Variable.imageCachePath);
            }
        } else {
            // URLs starting with "http" in any case, so https as well, are downloaded inside the
            // app; any other non-empty URL is handed to the system to open; an empty one does
            // nothing.
            View.OnClickListener updateClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //表示http(s)的网址，直接下载安装包
                    downloadUrl = url;
                    if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.toLowerCase().startsWith("http")) {
                        // 网络判断，如果是移动网络，弹框
                        if (AppUtils.isMobileNetwork()) {
                            AlertDialogFragment.AlertBuilder alertBuilder = new AlertDialogFragment.AlertBuilder();
                            alertBuilder.setAlertViewListener(new AlertDialogFragment.AlertViewListener() {
                                @Override
                                public void onCancel(AlertView alertView) {
                                    alertView.dismiss();
                                }

                                @Override
                                public void onConfirm(AlertView alertView) {
                                    downloadApk();
                                    alertView.dismiss();
                                }
                            });
                            alertBuilder.build(context, "温馨提示", "您当前正在使用2G/3G/4G进行更新，是否继续？", "取消", "我是土豪").show();
                        } else {
                            downloadApk();
                        }
                    } else {
                        //表示利用浏览器进行下载
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(downloadUrl);
                                intent.setData(content_url);
                                // startActivity throws when no app handles the URI; the catch
                                // keeps the click from crashing.
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
            // An open dialog is reused as is, so a second call shows it with its original texts
            // and click listener rather than the new arguments.
            if (updateDialog == null) {
                updateDialog = new ConfirmDialog(topActivity, updateClick, "立即更新", "V" + versionKey, updateInfo);
                updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Clearing the field here lets the next showUpdateDialog build a fresh
                        // dialog and makes the download callbacks stop writing progress.
                        updateDialog = null;
                    }
                });
            }
            updateDialog.show();
        }
    }

    /**
     * Needs updateDialog to be non-null. It removes the confirm listener so repeated taps cannot
     * start another download and shows 0% on the button. Then it starts an ApkDownloader into the
     * app's external Downloads folder, unless one is already running, in which case only a toast
     * appears.
     */
    public final void downloadApk() {
        String versionName = "更新下载中（";
        String endName = "）请稍后...";
        updateDialog.clearConfirmListener();
        updateDialog.setConfirmText(versionName + "0%" + endName);
        String urlString = downloadUrl;
        if (!StringUtils.isEmpty(urlString)) {

            // isDownloading is a static flag, so it is shared by every activity, not held per
            // dialog.
            if (ApkDownloader.isDownloading) {
                ToastHelper.createDefault(GarmetroApplication.getInstance()).showText("开始下载");
            } else {
                ApkDownloader downloader = new ApkDownloader(
                    GarmetroApplication.getInstance(), GarmetroApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), urlString,
                    R.mipmap.ic_launcher, new DownloadListener() {
                    @Override
                    public void onProgress(long completeLength, long fileLength) {
                        if (updateDialog != null && updateDialog.isShowing()) {
                            // Example: 2,500,000 of 10,000,000 bytes gives 0.25 * 100 = 25, shown
                            // as 25%; the cast drops any fraction.
                            int schedule = (int) ((completeLength * 1.0f) / (fileLength * 1.0f) * 100);
                            updateDialog.setConfirmText(versionName + schedule + "%" + endName);
                        }
                    }

                    @Override
                    public void onStart(long fileLength) {

                    }

                    @Override
                    public void onFinish() {
                        // Dismissing also runs the dialog's dismiss listener, which clears
                        // updateDialog.
                        if (updateDialog != null && updateDialog.isShowing()) {
                            updateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
                downloader.start();
            }
        }
    }

    /**
     * Sets the activity's viewTopSystemBar view to the status bar height; if the layout lacks that
     * view, the exception is swallowed and nothing changes.
     */
    public void fixSystemBarHeight() {
        try {
            View inflate = findViewById(R.id.viewTopSystemBar);
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            layoutParams.height = DensityUtil.getStatusBarHeight(this);
            inflate.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Same as fixSystemBarHeight, but for any view id the caller passes.
     */
    public void setViewHeightToStatusBar(int viewId) {
        try {
            View inflate = findViewById(viewId);
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            layoutParams.height = DensityUtil.getStatusBarHeight(this);
            inflate.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up viewTopSystemBar inside the given view rather than in the activity's layout.
     */
    public void setSystemBarHeight(View parents) {
        try {
            View inflate = parents.findViewById(R.id.viewTopSystemBar);
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            layoutParams.height = DensityUtil.getStatusBarHeight(this);
            inflate.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Slides in from the right, the reverse of finishWithAnim's transition.
     */
    public void startActivityWithAnim(final Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public void startActivityForResultWithAnim(final Intent intent, final int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10003 && resultCode == RESULT_OK) {
            String ResultStr = data.getStringExtra("result");
            if (StringUtils.isEmpty(ResultStr)) {
                return;
            }
            String result = StringUtils.valueOrDefault(ResultStr, "");
            // 本应用的scheme交给统一路由处理
            if (result.startsWith("ccbd://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result));
                    if (intent.getData() != null) {
                        SchemeRouter.dispatchIntent(context, intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (result.startsWith("http://") || result.startsWith("https://")) {
                try {
                    Intent intent = new Intent(context, LinkWebActivity.class);
                    intent.putExtra("_URL", result);
                    startActivityWithAnim(intent);
                } catch (Exception e) {
                }
            } // 其他应用的scheme交给系统打开
            else if (result.startsWith("jkbl://") || result.startsWith("jkydt://") || result.startsWith("ybjkwyc://") || result.startsWith("ybjkxc://") || result.startsWith("ybjl://") || result.startsWith("ybjkone://") || result.startsWith("ybjkfour://") || result.startsWith("yfjk://") || result.startsWith("jxgj://") || result.startsWith("ybjktwo://") || result.startsWith("ybjkthree://") || result.startsWith("jktt://") || result.startsWith("jsypj://")) {
                try {
                    Uri uri = Uri.parse(result);
                    Intent compipeIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(compipeIntent);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Back always finishes this activity with the slide-out animation, since super.onBackPressed
     * is not called.
     */
    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        java.io.Serializable subject = getIntent().getSerializableExtra("subject");
        // A SubjectType extra is used as is; any other value is cast to String, null when the
        // extra is absent, and parsed by AppUtils.parseSubjectType, replacing the constructor's
        // default.
        this.subject = subject instanceof SubjectType ? (SubjectType) subject : AppUtils.parseSubjectType((String) subject);
        this.context = this;
        // Pairs with the unregister in onDestroy; the catch-all baseEvent method is what lets
        // every subclass register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastHelper.createDefault(this).dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Variable.isAgreed works as a once-per-foreground flag: the first resume while it is
        // false fetches VIP info and sets it, later resumes skip the fetch, and onStop clears it
        // once the app is no longer in the foreground.
        if (!Variable.isAgreed) {
            Variable.isAgreed = true;
            VipHelper.fetchVipInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!AppUtils.isAppInForeground(this)) {
            // 如果App切换到后台，则重置标志
            Variable.isAgreed = false;
        }
    }

    /**
     * Static wrappers that only forward to the instance methods; the observer and Runnable inside
     * checkAppVersion call them with BaseActivity.this.
     */
    public static void saveUpdateJson(BaseActivity activity, String jsonInfo) {
        activity.saveUpdateJsonInfo(jsonInfo);
    }

    public static void runUpdateCheck(BaseActivity activity, int param) {
        activity.handleUpdateCheck(param);
    }

    public static void triggerDownload(BaseActivity activity) {
        activity.downloadApk();
    }
}
