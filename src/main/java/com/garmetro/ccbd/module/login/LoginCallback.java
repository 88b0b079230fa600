/*
 * Handles the applink login reply sent by submitApplinkLogin, acting only when JsonUtils reports
 * success. ecode 200 goes to the activity's processLoginResponse, 555 opens the register dialog
 * held in LoginActivity's static field, and 201 opens BindPhoneActivity with the activity's
 * current loginBean. The request params are kept so RegisterClickListener can reuse them for
 * re-registration.
 */
package com.garmetro.ccbd.module.login;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.garmetro.ccbd.dialog.bean.CommonDialogBean;
import com.garmetro.ccbd.http.NetException;
import com.garmetro.ccbd.module.login.bean.PhoneVerifyBean;

import app.dialog.CommonDialog;
import app.http.JsonObserver;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.net.ConnectException;
import java.util.LinkedHashMap;

public class LoginCallback extends JsonObserver {
    final LoginActivity activity;
    /**
     * The same map that submitApplinkLogin posted; RegisterClickListener adds the phone and key to
     * it.
     */
    final LinkedHashMap params;

    public LoginCallback(LoginActivity activity, LinkedHashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void handleError(Throwable e) {
        // No loading toast is shown for applink requests, so only a message is shown here.
        if (e instanceof NetException || e instanceof ConnectException) {
            ToastHelper.createDefault(activity.context).showText("当前网络似乎出了点问题");
        } else {
            ToastHelper.createDefault(activity.context).showText("登录失败，请稍后再试");
        }
    }

    @Override
    public void handleResult(JsonObject object) {
        // A reply that is not a success, or whose ecode is not 200, 555 or 201, is ignored without
        // a message.
        if (JsonUtils.isResultSuccess(object)) {
            int code = JsonUtils.getIntField(object, "ecode");
            String resume = JsonUtils.getStringField(object, "resume");

            if (code == 200) {
                activity.processLoginResponse(object);
            } else if (code == 555) {
                String extraData = null;
                if (object.get("data") != null) {
                    extraData = object.get("data").toString();
                }
                // Unlike processLoginResponse, a 555 reply without data shows nothing at all.
                if (StringUtils.isEmpty(extraData)) return;

                final PhoneVerifyBean bean =
                        (PhoneVerifyBean) JsonUtils.fromJsonToObject(extraData, PhoneVerifyBean.class);
                if (null == bean) return;
                if (StringUtils.isEmpty(bean.getMobileTel()) ||
                        StringUtils.isEmpty(bean.getMobileTelKEY())) {
                    return;
                }

                if (null != LoginActivity.dialog) {
                    if (LoginActivity.dialog.isShowing()) {
                        LoginActivity.dialog.dismiss();
                    }
                    LoginActivity.dialog = null;
                }

                CommonDialogBean commonDialogBean = new CommonDialogBean();
                commonDialogBean.setContent(resume);
                commonDialogBean.setTitle("温馨提示");
                commonDialogBean.setLeftButton("取消");
                commonDialogBean.setRightButton("注册");
                commonDialogBean.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginActivity.dialog.dismiss();
                    }
                });
                // The confirm button gets this callback so the re-register request can reuse its
                // params map.
                commonDialogBean.setRightClickListener(new RegisterClickListener(this, bean));

                LoginActivity.dialog = new CommonDialog(activity, commonDialogBean);
                if (!activity.isFinishing()) {
                    LoginActivity.dialog.show();
                }
            } else if (code == 201) {
                Intent intent = new Intent(activity, BindPhoneActivity.class);
                // loginBean is the profile this request was built from, set just before
                // submitApplinkLogin ran.
                intent.putExtra("data", activity.loginBean);
                activity.startActivityWithAnim(intent);
            }
        }
    }
}
