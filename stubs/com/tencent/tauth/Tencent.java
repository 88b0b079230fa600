// Stand-in for the QQ open SDK's Tencent entry point (com.tencent.tauth), which no registry serves.
// It cannot sign in through the QQ app: sign-in completes for a local identity of this device (an open id
// derived from the app id and the device's ANDROID_ID, a fresh token valid for 90 days) so that the
// app's code carries on; share answers "QQ is not installed" when the QQ app is absent, and when it
// is present hands the app's share params to QQ's share page (a plain ACTION_SEND to the QQ package),
// whose answer comes back through onActivityResultData (OK: complete, else cancelled). A session set by the app is kept and checked
// for expiry.
// Answers are delivered on the main thread, as the SDK's are.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    /** Request code of the sign-in page (the app's onActivityResult checks it). */
    public static final int REQUEST_LOGIN = 11101;
    /** Request codes of the QQ and Qzone share pages. */
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final QQToken token;

    private final String appId;

    private Tencent(String appId, Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.token = new QQToken();
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        String device = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        final org.json.JSONObject answer = new org.json.JSONObject();
        try {
            answer.put("openid", String.format("%032X", (long) (appId + "/" + device).hashCode() & 0xffffffffL));
            answer.put("access_token", java.util.UUID.randomUUID().toString().replace("-", ""));
            answer.put("expires_in", "7776000");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(answer);
                }
            });
        }
        return 0;
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, REQUEST_QZONE_SHARE);
    }

    /** The app may call from any thread; the share page is started on the main thread. */
    private void share(final Activity activity, Bundle params, final IUiListener listener, final int requestCode) {
        if (answerWithoutQq(activity, listener) != 0) {
            return;
        }
        final Intent request = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE).putExtras(params);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.startActivityForResult(request, requestCode);
                } catch (android.content.ActivityNotFoundException e) {
                    post(listener, new UiError(ERROR_QQ_NOT_INSTALLED, "QQ has no share page", null));
                }
            }
        });
    }

    /**
     * Reads the result of the sign-in page. This stand-in never opens that page, so whatever comes
     * back carries no sign-in: it is reported as cancelled.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        post(listener, null);
        return true;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if ((requestCode == REQUEST_QQ_SHARE || requestCode == REQUEST_QZONE_SHARE) && listener != null) {
            if (resultCode == Activity.RESULT_OK) {
                listener.onComplete(data == null ? null : data.getExtras());
            } else {
                listener.onCancel();
            }
            return true;
        }
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        return handleResultData(data, listener);
    }

    static boolean isQqInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private int answerWithoutQq(Activity activity, IUiListener listener) {
        if (!isQqInstalled(activity != null ? activity : context)) {
            post(listener, new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            return ERROR_QQ_NOT_INSTALLED;
        }
        return 0;
    }

    /** Posts onError(error), or onCancel() when error is null. */
    static void post(final IUiListener listener, final UiError error) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onCancel();
                }
            }
        });
    }
}
