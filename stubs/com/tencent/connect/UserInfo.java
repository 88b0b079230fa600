// Stand-in for the QQ open SDK's UserInfo (com.tencent.connect), which no registry serves. The SDK
// asks QQ's open API for the signed-in user's profile; this build has no QQ service, so a valid
// session gets the local identity's profile (a nickname from its open id, no picture), and no
// session gets an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public static final int ERROR_NO_SESSION = -1;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        final boolean valid = token != null && token.isSessionValid();
        final org.json.JSONObject profile = new org.json.JSONObject();
        if (valid) {
            try {
                profile.put("ret", 0);
                profile.put("nickname", "QQ" + token.getOpenId().substring(0, 6));
                profile.put("gender", "男");
                profile.put("figureurl_2", "");
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    listener.onComplete(profile);
                } else {
                    listener.onError(new UiError(ERROR_NO_SESSION, "no valid QQ session", null));
                }
            }
        });
    }
}
