/*
 * Shares to QQ: it first secures storage permission, then reads content fields and a mode number
 * from the intent extras, builds the SDK parameter bundle for that mode and calls the Tencent SDK
 * share from a new thread. The activity has no UI of its own and finishes with a fade animation on
 * every path: missing QQ client, refused permission, or any share outcome reported to
 * QQShareListener. Results from the QQ client arrive in onActivityResult and are forwarded to the
 * SDK with a fresh listener.
 */
package com.garmetro.ccbd.qqapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseActivity;

import app.util.AppUtils;
import app.util.PermissionResultObserver;
import app.util.PermissionUtil;
import app.util.ToastHelper;

import com.tbruyelle.rxpermissions2.Permission;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.garmetro.ccbd.R;

public class QQShareActivity extends BaseActivity {
    public Tencent tencent;
    /**
     * Selects the parameter layout in buildShareParams; 0 and any unknown value use the default
     * link share.
     */
    public int mode = 0;
    public Bundle shareBundle = null;
    public String imageUrl, targetUrl, title, summary;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Runs shareToQQ with whatever shareBundle holds, so startShareThread must set that field
     * before starting the thread; afterwards it posts an empty message to handler, whose
     * handleMessage does nothing.
     */
    public Runnable shareRunnable = new Runnable() {
        @Override
        public void run() {
            shareToQQ(shareBundle);
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQShareListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkStoragePermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void shareToQQ(Bundle bundle) {
        tencent.shareToQQ(this, bundle, new QQShareListener());
    }

    /**
     * Already granted goes straight to prepareShare; if shouldAskPermission returns false a
     * permission dialog is shown and the activity closes when it is dismissed; otherwise the
     * system request runs, a grant continues, a rationale-worthy denial closes at once, and any
     * other result, including null, shows the dialog first.
     */
    public final void checkStoragePermission() {
        if (!PermissionUtil.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE")) {
            boolean shouldAsk = PermissionUtil.shouldAskPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (!shouldAsk) {
                PermissionUtil.showPermissionDialogWithListener(QQShareActivity.this, "存储", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        QQShareActivity.this.finishWithAnim();
                    }
                });
            } else {
                PermissionUtil.requestPermissionsWithObserver(this, new PermissionResultObserver() {
                    @Override
                    public void onResult(Permission result) {
                        if (result != null && result.granted) {
                            prepareShare();
                        } else if (result != null && result.shouldShowRequestPermissionRationale) {
                            QQShareActivity.this.finishWithAnim();
                        } else {
                            PermissionUtil.showPermissionDialogWithListener(QQShareActivity.this, "存储", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    QQShareActivity.this.finishWithAnim();
                                }
                            });
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        } else {
            prepareShare();
        }
    }

    /**
     * Modes 1 and 4 send only a local image path and differ in cflag, 2 versus 1; mode 5 adds
     * title, summary and link to that layout with cflag 2; modes 2 and 3 send a link card whose
     * audio_url and targetUrl are both targetUrl, mode 3 adding cflag 1. For example mode 3 with
     * targetUrl u gives req_type 2, audio_url u, targetUrl u and cflag 1. Any other mode,
     * including 0, sends title, image URL, link and summary with a fixed site value and no
     * req_type.
     */
    public final Bundle buildShareParams() {
        Bundle bundle = new Bundle();
        if (mode == 1) {
            bundle.putInt("req_type", 5);
            bundle.putString("imageLocalUrl", imageUrl);
            bundle.putString("appName", getString(R.string.app_name));
            bundle.putInt("cflag", 2);
        } else if (mode == 2) {
            bundle.putString("title", title);
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("appName", getString(R.string.app_name));
            bundle.putInt("req_type", 2);
            bundle.putString("summary", summary);
            bundle.putString("audio_url", targetUrl);
            bundle.putString("targetUrl", targetUrl);
        } else if (mode == 3) {
            bundle.putString("title", title);
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("appName", getString(R.string.app_name));
            bundle.putInt("req_type", 2);
            bundle.putString("summary", summary);
            bundle.putString("audio_url", targetUrl);
            bundle.putString("targetUrl", targetUrl);
            bundle.putInt("cflag", 1);
        } else if (mode == 4) {
            bundle.putInt("req_type", 5);
            bundle.putString("imageLocalUrl", imageUrl);
            bundle.putString("appName", getString(R.string.app_name));
            bundle.putInt("cflag", 1);
        } else if (mode == 5) {
            bundle.putInt("req_type", 5);
            bundle.putString("imageLocalUrl", imageUrl);
            bundle.putString("appName", getString(R.string.app_name));
            bundle.putString("targetUrl", targetUrl);
            bundle.putString("title", title);
            bundle.putString("summary", summary);
            bundle.putInt("cflag", 2);
        } else {
            bundle.putString("title", title);
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("targetUrl", targetUrl);
            bundle.putString("summary", summary);
            bundle.putString("site", "2222");
            bundle.putString("appName", getString(R.string.app_name));
        }

        return bundle;
    }

    public void prepareShare() {
        // Without the QQ client installed the share is abandoned with a toast and the activity
        // closes before any SDK call.
        if (!AppUtils.isPackageInstalled(context, "com.tencent.mobileqq")) {
            ToastHelper.createDefault(context).showText("分享失败，没有安装QQ客户端");
            finish();
            overridePendingTransition(com.garmetro.ccbd.R.anim.disappear_view, com.garmetro.ccbd.R.anim.disappear_no_view);
            return;
        }

        // Without extras the fields keep their current values, null on first use, and mode stays
        // 0; a missing mode key also reads as 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imageUrl = bundle.getString("imageUrl");
            targetUrl = bundle.getString("targetUrl");
            summary = bundle.getString("summary");
            title = bundle.getString("title");
            mode = bundle.getInt("mode", 0);
        }
        // An empty or missing title is replaced by a fixed default so the share card always has
        // one.
        if (TextUtils.isEmpty(title)) {
            title = "叉车宝典—乐途在手，驾考无忧！";
        }
        tencent = Tencent.createInstance(Variable.weiboAppId, context);
        startShareThread();
    }

    public final void startShareThread() {
        Bundle bundle = buildShareParams();
        if (bundle != null) {
            shareBundle = bundle;
            new Thread(shareRunnable).start();
        }
    }

    /**
     * Cancel, completion and error all close the activity with the same fade pair, so the screen
     * does not linger after the QQ client returns.
     */
    public class QQShareListener implements IUiListener {

        @Override
        public void onCancel() {
            QQShareActivity.this.finish();
            QQShareActivity.this.overridePendingTransition(com.garmetro.ccbd.R.anim.disappear_view, com.garmetro.ccbd.R.anim.disappear_no_view);
        }

        @Override
        public void onComplete(Object response) {
            QQShareActivity.this.finish();
            QQShareActivity.this.overridePendingTransition(com.garmetro.ccbd.R.anim.disappear_view, com.garmetro.ccbd.R.anim.disappear_no_view);
        }

        @Override
        public void onError(UiError error) {
            QQShareActivity.this.finish();
            QQShareActivity.this.overridePendingTransition(com.garmetro.ccbd.R.anim.disappear_view, com.garmetro.ccbd.R.anim.disappear_no_view);
        }

    }

}
