/*
 * Signs in through the Tencent QQ SDK: on creation it makes an SDK instance, logs out any
 * still-valid session and starts a login for the "all" scope. The result comes back through
 * onActivityResult, which passes it to the listener and then closes the activity.
 */
package com.garmetro.ccbd.qqapi;

import android.content.Intent;
import android.os.Bundle;

import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.login.bean.QQResultBean;

import app.util.JsonUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQEntryActivity extends BaseActivity {
    public Tencent tencent;
    public IUiListener loginListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the QQ login page
        if (requestCode == 11101) {
            Tencent.handleResultData(data, loginListener);
        }
        // The activity finishes after every result, including ones with other request codes.
        this.finish();
    }

    public void initLogin() {
        tencent = Tencent.createInstance(Variable.weiboAppId, context);
        loginListener = new IUiListener() {

            @Override
            public void onError(UiError error) {

            }

            @Override
            public void onComplete(Object response) {
                if (response == null) {
                    return;
                }

                // A response is parsed into QQResultBean and its openid, access token and expiry
                // are set on the same Tencent instance; a null response or a failed parse leaves
                // the instance unchanged.
                QQResultBean bean = (QQResultBean) JsonUtils.fromJsonToObject(response.toString(), QQResultBean.class);
                if (bean != null) {
                    tencent.setOpenId(bean.getOpenid());
                    tencent.setAccessToken(bean.getAccess_token(), bean.getExpires_in());
                }
            }

            @Override
            public void onCancel() {

            }
        };

        // Logging out first makes each launch start a fresh login instead of reusing the old
        // session.
        if (tencent.isSessionValid()) {
            tencent.logout(this);
        }
        tencent.login(this, "all", loginListener);
    }
}
