/*
 * Drives the login screen: phone number plus SMS code login, and third-party login through QQ or
 * WeChat that ends in one applink request. onCreate binds the views, builds the 60-second resend
 * timer and the QQ client, then wires listeners so every click reaches onClick. Phone login and
 * the re-register path both post to the auth service and hand the reply to processLoginResponse,
 * which shows a register dialog, resets fields, or stores the user and opens MainActivity. Applink
 * replies go through LoginCallback, which forwards code 200 to processLoginResponse. The static
 * dialog field is shared with LoginCallback and RegisterClickListener and is dismissed and cleared
 * before each replacement and in onDestroy.
 */
package com.garmetro.ccbd.module.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.UserInfo;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.dialog.bean.CommonDialogBean;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.http.NetException;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.login.bean.LoginBean;
import com.garmetro.ccbd.module.login.bean.PhoneVerifyBean;
import com.garmetro.ccbd.module.login.bean.QQResultBean;
import com.garmetro.ccbd.module.login.bean.QQUserInfo;
import com.garmetro.ccbd.module.login.bean.WeChatResultBean;
import com.garmetro.ccbd.module.login.bean.WeChatUserInfo;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.util.PCAUtils;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.wxapi.WXEntryActivity;
import com.garmetro.ybtoast.YBToast;
import com.tencent.bugly.crashreport.CrashReport;

import app.dialog.CommonDialog;
import app.http.ApiRequests;
import app.http.JsonObserver;
import app.observer.ObserverAdapter;
import app.storage.ExamDbManager;
import app.util.JsonUtils;
import app.util.PermissionUtil;
import app.util.PrefsUtil;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.ToastHelper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.ConnectException;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * QQ SDK client created in initQqAuth; loginWithQq and the QQ listeners read its session,
     * openid and token from it.
     */
    public Tencent mTencent;
    /**
     * Receives the QQ authorization result, both from login calls and from
     * Tencent.handleResultData in onActivityResult.
     */
    public IUiListener baseUiListener;
    /**
     * Static so LoginCallback and RegisterClickListener reach the same dialog; the previous one is
     * dismissed and nulled before a new one is assigned, so at most one is held.
     */
    public static CommonDialog dialog;

    public ImageView clearPhone;
    public TextView loginVerifyCode;
    public EditText phoneEt;
    public EditText verifyCodeEt;
    public View line1;
    public View line2;
    public TextView getCode;
    public ImageView loginWX;
    public ImageView loginQQ;
    /**
     * Created in initCountDown with 60 s total and 1 s ticks; started by sendVerifyCode, cancelled
     * on a failed code request and in onDestroy.
     */
    public ResendCountDownTimer mResendCountDownTimer;
    /**
     * Last third-party profile built for an applink request; LoginCallback passes it to
     * BindPhoneActivity when the server answers ecode 201.
     */
    public LoginBean loginBean;

    /**
     * Turns the get-code label into a countdown while a code is pending and restores the resend
     * label when time runs out.
     */
    public class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The timer can outlive the activity, so the finish callback does nothing once the
            // activity is finishing or destroyed.
            if (isDestroyed() || isFinishing()) return;
            if (null != getCode) {
                getCode.setText("重新获取");
                getCode.setClickable(true);
                getCode.setTextColor(getResources().getColor(2131099708));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds come from integer division: 59999 ms left shows "(59秒)". The label stays
            // unclickable for the whole run so a second code cannot be requested meanwhile.
            getCode.setClickable(false);
            getCode.setText("(" + millisUntilFinished / 1000 + "秒)");
            getCode.setTextColor(getResources().getColor(2131099716));
        }
    }

    /**
     * Asks for the soft keyboard 300 ms later on the Timer's own thread, giving the preceding
     * focus change time to apply; the timer cancels itself after its single run.
     */
    public static void showKeyboard(final EditText editText) {
        editText.setFocusable(true);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }

        }, 300);
    }

    /**
     * Validates both fields, shows an indefinite loading toast, and posts phone and code to the
     * quick-login endpoint; the reply goes to processLoginResponse, which dismisses that toast.
     * Each failed check focuses the field at fault, opens the keyboard and returns before any
     * request is sent.
     */
    public final void loginWithVerifyCode() {
        if (null == phoneEt && null == verifyCodeEt) {
            return;
        }
        String loginPhone = phoneEt.getText().toString();
        String verifyCode = verifyCodeEt.getText().toString();
        if (StringUtils.isEmpty(loginPhone)) {
            ToastHelper.createDefault(context).showText("请输入您的手机号");
            phoneEt.requestFocus();
            showKeyboard(phoneEt);
            return;
        } else if (!StringUtils.isValidPhone(loginPhone)) {
            ToastHelper.createDefault(context).showText("请输入格式正确的手机号码");
            phoneEt.requestFocus();
            showKeyboard(phoneEt);
            return;
        }
        if (StringUtils.isEmpty(verifyCode)) {
            ToastHelper.createDefault(context).showText("请输入您收到的验证码");
            verifyCodeEt.requestFocus();
            showKeyboard(verifyCodeEt);
            return;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", loginPhone);
        params.put("verifyCode", verifyCode);
        ToastHelper.createWithModel(this, YBToast.YBToastModel.MODEL_ADDTO_DIALOG).showIndefinitely("登录中...");
        ApiRequests.postWithParams("https://auth.service.example/api/quicklogin", params, true,
                new JsonObserver() {
                    @Override
                    public void handleError(Throwable e) {
                        if (e instanceof NetException || e instanceof ConnectException) {
                            ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
                        } else {
                            ToastHelper.createDefault(context).showText("登录失败，请稍后再试");
                        }
                        // A failed request never reaches processLoginResponse, so the loading
                        // toast has to be dismissed here.
                        ToastHelper.createDefault(context).dismiss();
                    }

                    @Override
                    public void handleResult(JsonObject object) {
                        processLoginResponse(object);
                    }
                });
    }

    /**
     * With a valid session the client logs out first, so every tap runs a fresh authorization that
     * reports to baseUiListener; "all" is the requested scope.
     */
    public final void loginWithQq() {
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", baseUiListener);
        } else {
            mTencent.logout(this);
            mTencent.login(this, "all", baseUiListener);
        }
    }

    /**
     * Posts the third-party profile in the bean to the applink endpoint, with pkgname built as
     * "android_" + Variable.imageCachePath + "_" + Variable.versionName. Null bean fields are sent
     * as empty strings.
     */
    public final void submitApplinkLogin(LoginBean loginBean) {
        loginBean.setPkgname("android_" + Variable.imageCachePath + "_" + Variable.versionName);

        String logintype = loginBean.getApplink();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("applink", StringUtils.nullToEmpty(logintype));
        params.put("openid", StringUtils.nullToEmpty(loginBean.getOpenId()));
        params.put("pkgname", StringUtils.nullToEmpty(loginBean.getPkgname()));
        params.put("nickName", StringUtils.nullToEmpty(loginBean.getNickName()));
        params.put("sex", StringUtils.nullToEmpty(loginBean.getSex()));
        params.put("photo", StringUtils.nullToEmpty(loginBean.getPhoto()));
        // Only WeChat logins carry a unionid; QQ beans never set one.
        if ("wx".equals(logintype)) {
            params.put("unionid", StringUtils.nullToEmpty(loginBean.getUnionid()));
        }
        // The same params map goes to LoginCallback, so a later re-register can reuse these
        // fields.
        ApiRequests.postWithParams("https://auth.service.example/api/applink", params, true,
                new LoginCallback(this, params));
    }

    /**
     * Checks the phone number, starts the resend countdown, then posts only the username to the
     * quick-login endpoint to request an SMS code.
     */
    public final void sendVerifyCode() {
        String phone = phoneEt.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastHelper.createDefault(this).showText("请输入您的手机号");
            phoneEt.requestFocus();
            showKeyboard(phoneEt);
            return;
        } else if (!StringUtils.isValidPhone(phone)) {
            ToastHelper.createDefault(this).showText("手机号码格式不正确，请重新输入");
            phoneEt.requestFocus();
            showKeyboard(phoneEt);
            return;
        }

        // Started before the request so repeat taps are blocked while it is in flight; each
        // failure path below cancels it and restores the label.
        mResendCountDownTimer.start();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", phone);
        ApiRequests.postWithParams("https://auth.service.example/api/quicklogin", params, true,
                new JsonObserver() {
                    @Override
                    public void handleError(Throwable e) {
                        if (e instanceof NetException || e instanceof ConnectException) {
                            ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
                        } else {
                            ToastHelper.createDefault(getApplicationContext()).showText("验证码获取失败，请稍后再试");
                        }
                        getCode.setText("重新获取");
                        getCode.setTextColor(getResources().getColor(2131099708));
                        getCode.setClickable(true);
                        mResendCountDownTimer.cancel();
                    }

                    @Override
                    public void handleResult(JsonObject object) {
                        if (null == object) {
                            return;
                        }
                        // On success the code field is cleared and focused, ready for the SMS
                        // code; otherwise the button is re-enabled at once instead of waiting 60
                        // s.
                        if (JsonUtils.isResultSuccess(object)) {
                            verifyCodeEt.setText("");
                            verifyCodeEt.requestFocus();
                            showKeyboard(verifyCodeEt);
                        } else {
                            getCode.setText("重新获取");
                            getCode.setTextColor(getResources().getColor(2131099708));
                            getCode.setClickable(true);
                            mResendCountDownTimer.cancel();
                        }
                        // The server's resume text is shown when present; with no text a success
                        // stays silent and a failure gets the default message.
                        String message = JsonUtils.getStringField(object, "resume");
                        if (StringUtils.isEmpty(message)) {
                            if (JsonUtils.isResultSuccess(object)) return;
                            message = "验证码获取失败，请稍后再试";
                        }
                        ToastHelper.createDefault(context).showText(message);
                    }
                });
    }

    /**
     * Shared handler for login replies from phone login, re-register and, for ecode 200,
     * LoginCallback. It drops replies that arrive once the activity is closing, then dismisses the
     * loading toast. ecode 555 with usable data opens the register dialog, 504 clears both fields,
     * result "success" stores the user and opens MainActivity, and anything else clears the code
     * field. Every branch that does not return ends with a toast of the server's resume text.
     */
    public final void processLoginResponse(JsonObject object) {
        if (isFinishing() || isDestroyed() || null == verifyCodeEt || null == phoneEt) {
            return;
        }
        ToastHelper.createDefault(context).dismiss();
        if (null == object) {
            ToastHelper.createDefault(getApplicationContext()).showText("登录失败，请稍后再试");
            return;
        }

        int code = JsonUtils.getIntField(object, "ecode");
        String result = JsonUtils.getStringField(object, "result");
        String resume = JsonUtils.getStringField(object, "resume");

        // Example: ecode 555 whose data lacks mobileTel or mobileTelKEY returns silently, while
        // 555 with no data at all falls through to the resume toast at the end.
        if (code == 555) {
            String extraData = null;
            if (object.get("data") != null) {
                extraData = object.get("data").toString();
            }
            // Without data only the server message is shown
            if (!StringUtils.isEmpty(extraData)) {
                final PhoneVerifyBean bean =
                        (PhoneVerifyBean) JsonUtils.fromJsonToObject(extraData, PhoneVerifyBean.class);
                if (null == bean) return;
                if (StringUtils.isEmpty(bean.getMobileTel()) ||
                        StringUtils.isEmpty(bean.getMobileTelKEY())) {
                    return;
                }

                // Any earlier dialog is closed first so only one register dialog exists at a time.
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = null;
                }

                CommonDialogBean commonDialogBean = new CommonDialogBean();
                commonDialogBean.setContent(resume);
                commonDialogBean.setTitle("温馨提示");
                commonDialogBean.setLeftButton("取消");
                commonDialogBean.setRightButton("注册");
                commonDialogBean.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Confirming re-registers with the phone and key from this reply;
                // startReregister's answer comes back into this method.
                commonDialogBean.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put("username", bean.getMobileTel());
                        params.put("usernamekey", bean.getMobileTelKEY());
                        startReregister(params);
                    }
                });

                dialog = new CommonDialog(this, commonDialogBean);
                // Shown only while the activity is alive, since a dialog window cannot be shown
                // for a finishing activity.
                if (!isFinishing()) {
                    dialog.show();
                }
                return;
            }
        } else if (code == 504) {
            // ecode 504 empties both fields and returns the keyboard to the phone field before the
            // resume toast.
            phoneEt.setText("");
            verifyCodeEt.setText("");
            showKeyboard(phoneEt);
        } else if ("success".equals(result)) {
            UserInfo userInfo = (UserInfo) JsonUtils.fromJsonToObject(object.get("data").toString(), UserInfo.class);
            // A data block that cannot be parsed into UserInfo ends here without any message.
            if (null == userInfo) {
                return;
            }
            UserInfoDefault.setUserInfo(userInfo);
            // All values are written inside one try block; if any write fails, cityId and the
            // login flag are reset, a failure toast is shown and no navigation happens.
            try {
                ExamDbManager.getInstance().putJsonValue(
                        userInfo.getSQH() + "_user_login_time", System.currentTimeMillis());
                ExamDbManager.getInstance().putValue("current_user", userInfo.getSQH());
                ExamDbManager.getInstance().putValue("current_user_sqhkey", userInfo.getSQHKEY());
                ExamDbManager.getInstance().putValue("user_jsonInfo_sqh_" + userInfo.getSQH(), object.toString());
                ExamDbManager.getInstance().putValue("user_last_login_tel", phoneEt.getText().toString());
                ExamDbManager.getInstance().putValue("user_pca", userInfo.getPCA());
                ExamDbManager.getInstance().putValue("user_pcaUrl", userInfo.getPCAURL());
                ExamDbManager.getInstance().putValue("user_pcaName", userInfo.getPCAName());
                // The city name is stored only when the PCA code maps to a known city.
                if (null != PCAUtils.findCityPca(userInfo.getPCA())) {
                    ExamDbManager.getInstance().putValue("user_cityName", PCAUtils.findCityPca(userInfo.getPCA()).getDiquName());
                }
                // A user id of "0" is reported to the crash reporter as an empty string.
                CrashReport.setUserId("0".equals(UserInfoDefault.getSqh()) ? "" : UserInfoDefault.getSqh());
            } catch (Exception e) {
                Variable.cityId = 0;
                UserInfoDefault.setLoginFlag(false);
                ToastHelper.createDefault(getApplicationContext()).showText("登录失败，请稍后再试");
                return;
            }

            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the back stack, so back from MainActivity
            // does not return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithAnim(intent);
            // Saved so initViewState can prefill this number on the next visit.
            PrefsUtil.putString(context, "last_phone", phoneEt.getText().toString());
            ToastHelper.createDefault(getApplicationContext()).show("登录成功");
            return;
        } else {
            // Any other reply, such as a wrong code, clears only the code field and reopens the
            // keyboard there.
            verifyCodeEt.setText("");
            verifyCodeEt.requestFocus();
            showKeyboard(verifyCodeEt);
        }

        ToastHelper.createDefault(getApplicationContext()).showText(resume);
    }

    /**
     * Called from onCreate between initCountDown and initViewState; it does nothing here.
     */
    public void initExtra() {

    }

    /**
     * Also builds the QQ client, so both exist before any listener is attached.
     */
    public void initCountDown() {
        mResendCountDownTimer = new ResendCountDownTimer(60000, 1000);

        initQqAuth();
    }

    /**
     * Prefills the last saved phone with the cursor at its end, then keeps the clear button and
     * underline colors in step with whether each field is empty, and routes every clickable view
     * to onClick.
     */
    public void initViewState() {
        String lastPhone = PrefsUtil.getStringOrDefault(context, "last_phone", "");
        if (!TextUtils.isEmpty(lastPhone)) {
            phoneEt.setText(lastPhone);
            phoneEt.setSelection(phoneEt.getText().length());
            clearPhone.setVisibility(View.VISIBLE);
            line1.setBackgroundColor(getResources().getColor(2131099726));
        }
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != phoneEt) {
                    try {
                        // The clear button is visible only while the phone field has text; the
                        // underline color follows the same test.
                        if (!TextUtils.isEmpty(phoneEt.getText().toString())) {
                            clearPhone.setVisibility(View.VISIBLE);
                            line1.setBackgroundColor(getResources().getColor(2131099726));
                        } else {
                            clearPhone.setVisibility(View.GONE);
                            line1.setBackgroundColor(getResources().getColor(2131099718));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != verifyCodeEt) {
                    try {
                        if (!TextUtils.isEmpty(verifyCodeEt.getText().toString())) {
                            line2.setBackgroundColor(getResources().getColor(2131099726));
                        } else {
                            line2.setBackgroundColor(getResources().getColor(2131099718));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getCode.setOnClickListener(this);
        clearPhone.setOnClickListener(this);
        loginVerifyCode.setOnClickListener(this);
        loginQQ.setOnClickListener(this);
        loginWX.setOnClickListener(this);
        findViewById(R.id.user_login_help).setOnClickListener(this);
    }

    /**
     * Builds the QQ client from Variable.weiboAppId and the listener that completes authorization.
     */
    public final void initQqAuth() {
        mTencent = Tencent.createInstance(Variable.weiboAppId, context);
        baseUiListener = new IUiListener() {

            @Override
            public void onError(UiError e) {

            }

            @Override
            public void onComplete(Object response) {
                if (response == null) {
                    return;
                }
                QQResultBean qqResultBean = (QQResultBean) JsonUtils.fromJsonToObject(response.toString(), QQResultBean.class);
                if (qqResultBean != null) {
                    // The openid and token must be set on the client before fetchQqUserInfo, which
                    // reads the token back through getQQToken.
                    mTencent.setOpenId(qqResultBean.getOpenid());
                    mTencent.setAccessToken(qqResultBean.getAccess_token(), qqResultBean.getExpires_in());
                    fetchQqUserInfo();
                }
            }

            @Override
            public void onCancel() {

            }
        };
    }

    /**
     * Loads the QQ profile with the stored token and maps nickname, gender and the figureurl_2
     * picture into a "qq" LoginBean for submitApplinkLogin.
     */
    public final void fetchQqUserInfo() {
        com.tencent.connect.UserInfo mInfo = new com.tencent.connect.UserInfo(context, mTencent.getQQToken());
        mInfo.getUserInfo(new IUiListener() {

            @Override
            public void onError(UiError e) {

            }

            @Override
            public void onComplete(Object o) {
                if (o == null) {
                    return;
                }
                QQUserInfo userInfo = (QQUserInfo) JsonUtils.fromJsonToObject(o.toString(), QQUserInfo.class);
                if (userInfo != null) {
                    loginBean = new LoginBean();
                    loginBean.setApplink("qq");
                    loginBean.setOpenId(mTencent.getOpenId());
                    loginBean.setNickName(userInfo.getNickname());
                    loginBean.setSex(userInfo.getGender());
                    loginBean.setPhoto(userInfo.getFigureurl_2());
                    submitApplinkLogin(loginBean);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Two chained WeChat calls: the authorization code is swapped for an access token and openid,
     * which are then used to load the profile. The work sits in the onNext and onError overrides;
     * the handleResult and handleError overrides are empty.
     */
    public void requestWeChatAccessToken(String code) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("appid", Variable.wxAppId);
        params.put("secret", Variable.wxAppSecret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        ApiRequests.postWithParams("https://api.weixin.qq.com/sns/oauth2/access_token", params, false,
                new JsonObserver() {
                    @Override
                    public void handleError(Throwable e) {

                    }

                    @Override
                    public void handleResult(JsonObject object) {

                    }

                    @Override
                    public void onNext(final JsonObject object) {
                        final WeChatResultBean resultBean =
                                (WeChatResultBean) JsonUtils.fromJsonToObject(object.toString(), WeChatResultBean.class);
                        if (null == resultBean) return;
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put("access_token", StringUtils.nullToEmpty(resultBean.getAccess_token()));
                        params.put("openid", StringUtils.nullToEmpty(resultBean.getOpenid()));
                        ApiRequests.postWithParams("https://api.weixin.qq.com/sns/userinfo", params, false,
                                new JsonObserver() {
                                    @Override
                                    public void handleError(Throwable e) {

                                    }

                                    @Override
                                    public void handleResult(JsonObject object) {

                                    }

                                    @Override
                                    public void onNext(JsonObject object) {
                                        // A userinfo reply containing "errcode" anywhere in its
                                        // text is treated as a cancelled login.
                                        if (object.toString().contains("errcode")) {
                                            ToastHelper.createDefault(context).showText("登录取消啦！");
                                            return;
                                        }
                                        WeChatUserInfo weChatUserInfo =
                                                (WeChatUserInfo) JsonUtils.fromJsonToObject(object.toString(), WeChatUserInfo.class);
                                        if (weChatUserInfo != null) {
                                            loginBean = new LoginBean();
                                            loginBean.setApplink("wx");
                                            loginBean.setOpenId(weChatUserInfo.getOpenid());
                                            loginBean.setNickName(weChatUserInfo.getNickname());
                                            // WeChat sex 1 becomes "男"; every other value, 0
                                            // included, becomes "女".
                                            loginBean.setSex((weChatUserInfo.getSex() == 1 ? "男" : "女"));
                                            loginBean.setPhoto(weChatUserInfo.getHeadimgurl());
                                            loginBean.setUnionid(weChatUserInfo.getUnionid());
                                            submitApplinkLogin(loginBean);
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (e instanceof NetException || e instanceof ConnectException) {
                                            ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
                                        } else {
                                            ToastHelper.createDefault(context).showText("登录失败，请稍后再试");
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NetException || e instanceof ConnectException) {
                            ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
                        } else {
                            ToastHelper.createDefault(context).showText("登录失败，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Posts the phone and key from a 555 reply to the re-register endpoint under the loading
     * toast; the reply then follows the same path as a phone login.
     */
    public final void startReregister(LinkedHashMap<String, String> params) {
        ToastHelper.createWithModel(this, YBToast.YBToastModel.MODEL_ADDTO_DIALOG).showIndefinitely("登录中...");
        ApiRequests.postWithParams("https://auth.service.example/api/logoff?act=reregister", params, true,
                new JsonObserver() {
                    @Override
                    public void handleError(Throwable e) {
                        if (e instanceof NetException || e instanceof ConnectException) {
                            ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
                        } else {
                            ToastHelper.createDefault(context).showText("登录失败，请稍后再试");
                        }
                        ToastHelper.createDefault(context).dismiss();
                    }

                    @Override
                    public void handleResult(JsonObject object) {
                        processLoginResponse(object);
                    }
                });
    }

    /**
     * "qq" starts QQ authorization directly. "wx" first requests phone-state and storage
     * permissions, then opens WXEntryActivity with request code 2, whose result onActivityResult
     * turns into a token request. Any other value does nothing.
     */
    public final void loginByPlatform(String platform) {
        if ("qq".equals(platform)) {
            loginWithQq();
        } else if ("wx".equals(platform)) {
            PermissionUtil.requestPermissions(this,
                    new ObserverAdapter<Boolean>() {
                        @Override
                        public void deliver(Boolean aBoolean) {
                            Intent intent = new Intent(context, WXEntryActivity.class);
                            intent.putExtra("sentType", "login");
                            startActivityForResultWithAnim(intent, 2);
                        }
                    },
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish of this screen plays the stay and bottom_out transition.
        overridePendingTransition(R.anim.stay, R.anim.bottom_out);

    }

    /**
     * Cancels the countdown so its callbacks stop, and closes and clears the static dialog so it
     * is no longer held once this activity is gone.
     */
    @Override
    public void onDestroy() {
        if (null != mResendCountDownTimer) {
            mResendCountDownTimer.cancel();
        }
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11101 is handed to the QQ SDK, which reports to baseUiListener. Request 2 is the
        // WeChat screen, after which the code in Variable.wxLoginCode is exchanged whatever the
        // resultCode.
        if (requestCode == 11101) {
            Tencent.handleResultData(data, baseUiListener);
        } else if (requestCode == 2) {
            requestWeChatAccessToken(Variable.wxLoginCode);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearPhone:
                if (null != phoneEt) {
                    phoneEt.setText("");
                }
                break;
            case R.id.loginVerifyCode:
                loginWithVerifyCode();
                break;
            case R.id.getCode:
                sendVerifyCode();
                break;
            case R.id.loginWX:
                loginByPlatform("wx");
                break;
            case R.id.loginQQ:
                loginByPlatform("qq");
                break;
            case R.id.user_login_help:
                // Opens the agreement page in LinkWebActivity with the "privacy_tag" tag.
                Intent intent = new Intent(this, LinkWebActivity.class);
                intent.putExtra("_URL", "https://help.service.example/doc/agreement.php?_ait=easy");
                intent.putExtra("url_tag", "privacy_tag");
                startActivityWithAnim(intent);
                break;
        }
    }

    /**
     * Views are looked up before the init calls because initViewState dereferences them;
     * initCountDown runs first so the timer and QQ client exist before any click.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492917);
        StatusBarUtil.setStatusBarColor(this, 2131099728, true);
        clearPhone = findViewById(R.id.clearPhone);
        getCode = findViewById(R.id.getCode);
        phoneEt = findViewById(R.id.phoneEt);
        verifyCodeEt = findViewById(R.id.verifyCodeEt);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        loginVerifyCode = findViewById(R.id.loginVerifyCode);
        loginWX = findViewById(R.id.loginWX);
        loginQQ = findViewById(R.id.loginQQ);
        initCountDown();
        initExtra();
        initViewState();
    }
}
