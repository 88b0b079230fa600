// Stand-in for the QQ open SDK's UserInfo (com.tencent.connect), which no registry serves. The SDK
// asks QQ's open API for the signed-in user's profile; this build has no QQ service, so the answer
// is an error: "no valid session" without one, otherwise "service unavailable".
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public static final int ERROR_NO_SESSION = -1;
    public static final int ERROR_SERVICE_UNAVAILABLE = -2;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        final UiError error = token == null || !token.isSessionValid()
                ? new UiError(ERROR_NO_SESSION, "no valid QQ session", null)
                : new UiError(ERROR_SERVICE_UNAVAILABLE, "QQ open API is not available", null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
