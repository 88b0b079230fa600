/*
 * Shares a link with an optional image to Qzone through the Tencent SDK. It follows the QQ share
 * flow: storage permission is secured, title, summary, link and image URL are read from the intent
 * extras, and the share runs from a new thread with req_type 1 and the image wrapped in a list.
 * Every listener outcome and every early exit finishes the activity with a fade animation, and
 * results from the client arrive through onActivityResult.
 */
package com.garmetro.ccbd.qqapi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.global.BaseActivity;

import app.util.AppUtils;
import app.util.PermissionResultObserver;
import app.util.PermissionUtil;

import com.tbruyelle.rxpermissions2.Permission;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQZoneShareActivity extends BaseActivity {
    public Tencent tencent;
    public String targetUrl, title, summary;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * shareToQzone reads the title, summary, targetUrl and imageUrls fields, so prepareZoneShare
     * has to fill them before starting the thread; the message posted afterwards reaches an empty
     * handleMessage.
     */
    public Runnable shareRunnable = new Runnable() {
        @Override
        public void run() {
            shareToQzone();
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    };
    /**
     * Filled in prepareZoneShare with the extras image when it is non-empty; the bundle passes
     * images as a string list.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQZoneShareListener());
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

    /**
     * Granted goes straight to prepareZoneShare; if shouldAskPermission is false a dialog shows
     * and dismissing it closes the activity; after a request, a grant continues, a
     * rationale-worthy denial closes at once, and anything else, including null, shows the dialog
     * first.
     */
    public final void checkStoragePermission() {
        if (!PermissionUtil.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE")) {
            boolean shouldAsk = PermissionUtil.shouldAskPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (!shouldAsk) {
                PermissionUtil.showPermissionDialogWithListener(QQZoneShareActivity.this, "存储", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        QQZoneShareActivity.this.finishWithAnim();
                    }
                });
            } else {
                PermissionUtil.requestPermissionsWithObserver(this, new PermissionResultObserver() {
                    @Override
                    public void onResult(Permission result) {
                        if (result != null && result.granted) {
                            prepareZoneShare();
                        } else if (result != null && result.shouldShowRequestPermissionRationale) {
                            QQZoneShareActivity.this.finishWithAnim();
                        } else {
                            PermissionUtil.showPermissionDialogWithListener(QQZoneShareActivity.this, "存储", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    QQZoneShareActivity.this.finishWithAnim();
                                }
                            });
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        } else {
            prepareZoneShare();
        }
    }

    public void prepareZoneShare() {
        Context applicationContext = getApplicationContext();
        // The share needs either the QQ client or the Qzone app package; with neither it closes
        // silently, without the toast the QQ share shows.
        boolean isQQAppInstalled = AppUtils.isPackageInstalled(context, "com.tencent.mobileqq");
        boolean isQZoneAppInstalled = AppUtils.isPackageInstalled(context, "com.qzone");
        if (!isQQAppInstalled && !isQZoneAppInstalled) {
            finish();
            overridePendingTransition(R.anim.disappear_view, R.anim.disappear_no_view);
            return;
        }

        Bundle bundle = getIntent().getExtras();
        String imageUrl = null;
        if (bundle != null) {
            imageUrl = bundle.getString("imageUrl");
            targetUrl = bundle.getString("targetUrl");
            summary = bundle.getString("summary");
            title = bundle.getString("title");
        }
        // An empty or missing image URL adds nothing, leaving the list empty rather than holding a
        // null entry.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrls.add(imageUrl);
        }
        // The SDK instance is created with the application context and Variable.weiboAppId.
        tencent = Tencent.createInstance(com.garmetro.ccbd.common.Variable.weiboAppId, applicationContext);
        startZoneShareThread();
    }

    public final void startZoneShareThread() {
        new Thread(shareRunnable).start();
    }

    public final void shareToQzone() {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putStringArrayList("imageUrl", imageUrls);

        tencent.shareToQzone(this, bundle, new QQZoneShareListener());
    }

    /**
     * Cancel, completion and error all close the activity with the same fade pair.
     */
    public class QQZoneShareListener implements IUiListener {

        @Override
        public void onCancel() {

            QQZoneShareActivity.this.finish();
            QQZoneShareActivity.this.overridePendingTransition(R.anim.disappear_view, R.anim.disappear_no_view);
        }

        @Override
        public void onComplete(Object response) {

            QQZoneShareActivity.this.finish();
            QQZoneShareActivity.this.overridePendingTransition(R.anim.disappear_view, R.anim.disappear_no_view);
        }

        @Override
        public void onError(UiError error) {

            QQZoneShareActivity.this.finish();
            QQZoneShareActivity.this.overridePendingTransition(R.anim.disappear_view, R.anim.disappear_no_view);
        }
    }

}
