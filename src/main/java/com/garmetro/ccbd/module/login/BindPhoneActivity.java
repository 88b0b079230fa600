/*
 * Finishes a third-party sign-in by binding a phone number to the profile passed in the launching
 * intent. The profile's nickname and avatar are shown, and the user can request an SMS code and
 * then submit the phone and code. Both requests post the same profile fields to one endpoint, and
 * the login call adds verifyCode. handleLoginResult handles the reply to that login call and to
 * the reregister call; ecode 555 opens a dialog whose confirm button calls reregister, whose reply
 * comes back to the same handler. CodeCountDownTimer locks the get-code button for 60 seconds, and
 * onDestroy cancels it and dismisses the static dialog.
 */
package com.garmetro.ccbd.module.login;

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
import com.garmetro.ccbd.module.login.bean.LoginBean;
import com.garmetro.ccbd.module.login.bean.PhoneVerifyBean;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.util.PCAUtils;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ybtoast.YBToast;
import com.tencent.bugly.crashreport.CrashReport;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.dialog.CommonDialog;
import app.http.ApiRequests;
import app.http.JsonObserver;
import app.storage.ExamDbManager;
import app.util.JsonUtils;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.net.ConnectException;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView getCodeButton;
    public ImageView clearPhoneButton;
    public View phoneUnderline, codeUnderline;
    public TextView loginButton;
    public TextView nickNameText;
    public ImageView avatarImage;
    public ImageView backButton;

    /**
     * Read from the intent extra "data" in initData; when it is missing the activity finishes and
     * onCreate stops before touching it.
     */
    public LoginBean loginBean;

    /**
     * Static, so one dialog slot is shared by every instance of this screen; the dialog's button
     * listeners read this field rather than a local, so they act on whatever dialog it holds when
     * clicked.
     */
    public static CommonDialog currentDialog;

    /**
     * Created once in initData, started by requestVerifyCode, and cancelled on a failed code
     * request or in onDestroy.
     */
    public CodeCountDownTimer codeTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        StatusBarUtil.setStatusBarColor(this, R.color.colorTitleBar, true);
        clearPhoneButton = findViewById(R.id.iv_clear_phone);
        getCodeButton = findViewById(R.id.tv_get_code);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        phoneUnderline = findViewById(R.id.tv_underline_phone);
        codeUnderline = findViewById(R.id.tv_underline_code);
        loginButton = findViewById(R.id.tv_login);
        nickNameText = findViewById(R.id.tv_nickname);
        avatarImage = findViewById(R.id.iv_nickname_image);
        backButton = findViewById(R.id.iv_back);
        initData();
        // finish() in initData does not end onCreate, so without this return showUserInfo would
        // dereference a null loginBean.
        if (loginBean == null) return;
        showUserInfo();
        bindListeners();
    }

    /**
     * The 300 ms delayed task runs on the java.util.Timer's own background thread, not the UI
     * thread; the timer cancels itself inside the task so it runs exactly once.
     */
    public static void showKeyboard(EditText editText) {
        // 设置可获得焦点
        editText.setFocusable(true);
        // 调用系统输入法
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        };
        timer.schedule(task, 300);
    }

    public void initData() {
        // 60 * 1000 = 60000 ms total with a tick every 1000 ms, so the button shows a countdown of
        // about sixty seconds.
        codeTimer = new CodeCountDownTimer(60 * 1000, 1000);
        loginBean = (LoginBean) getIntent().getSerializableExtra("data");
        if (loginBean == null) finish();
    }

    public void bindListeners() {
        // Shows the clear button and the highlight underline while the phone field has text, and
        // hides or greys them when it is empty; any exception here is swallowed.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phoneEdit != null) {
                    try {
                        //如果输入框不为空
                        if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                            //显示清除按钮
                            clearPhoneButton.setVisibility(View.VISIBLE);
                            phoneUnderline.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            //隐藏清除按钮
                            clearPhoneButton.setVisibility(View.GONE);
                            phoneUnderline.setBackgroundColor(getResources().getColor(R.color.colorDivider));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the code field's underline colour follows its content; there is no clear button for
        // it.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (codeEdit != null) {
                    try {
                        //如果输入框不为空
                        if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
                            codeUnderline.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            codeUnderline.setBackgroundColor(getResources().getColor(R.color.colorDivider));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getCodeButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    public void showUserInfo() {
        nickNameText.setText(loginBean.getNickName());
        Glide.with(this).load(loginBean.getPhoto()).apply(new RequestOptions().circleCrop()).into(avatarImage);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four clicks registered at the end of bindListeners by view id.
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                finishWithAnim();
                break;
            //清除
            case R.id.iv_clear_phone:
                if (phoneEdit != null) {
                    phoneEdit.setText("");
                }
                break;
            //登录
            case R.id.tv_login:
                submitLogin();
                break;
            //验证码
            case R.id.tv_get_code:
                requestVerifyCode();
                break;
        }
    }

    /**
     * The phone must be non-empty and pass isMobileNumber. On the first failed check the user gets
     * a toast, the field takes focus and the keyboard opens, and no request is made.
     */
    public final void requestVerifyCode() {
        String phoneEditString = phoneEdit.getText().toString();
        //验证手机号码
        if (StringUtils.isEmpty(phoneEditString)) {
            ToastHelper.createDefault(this).showText("请输入您的手机号");
            phoneEdit.requestFocus();
            showKeyboard(phoneEdit);
            return;
        }
        if (!StringUtils.isMobileNumber(phoneEditString)) {
            ToastHelper.createDefault(this).showText("手机号码格式不正确，请重新输入");
            phoneEdit.requestFocus();
            showKeyboard(phoneEdit);
            return;
        }
        //倒计时开始
        codeTimer.start();
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        // Null profile fields are sent as empty strings, and the map keeps insertion order.
        // unionid is added only when applink is exactly "wx".
        paramsMap.put("applink", StringUtils.nullToEmpty(loginBean.getApplink()));
        paramsMap.put("openid", StringUtils.nullToEmpty(loginBean.getOpenId()));
        paramsMap.put("pkgname", StringUtils.nullToEmpty(loginBean.getPkgname()));
        paramsMap.put("nickName", StringUtils.nullToEmpty(loginBean.getNickName()));
        paramsMap.put("sex", StringUtils.nullToEmpty(loginBean.getSex()));
        paramsMap.put("photo", StringUtils.nullToEmpty(loginBean.getPhoto()));
        if ("wx".equals(loginBean.getApplink())) {
            paramsMap.put("unionid", StringUtils.nullToEmpty(loginBean.getUnionid()));
        }
        paramsMap.put("mobileTel", phoneEditString);
        ApiRequests.postWithParams("https://auth.sample-app.example/api/applink", paramsMap, true, new JsonObserver() {
            @Override
            public void handleResult(JsonObject jsonObject) {
                if (null == jsonObject) {
                    return;
                }
                if (JsonUtils.isResultSuccess(jsonObject)) {
                    // On success the code field is cleared and focused, ready for the SMS code.
                    codeEdit.setText("");
                    codeEdit.requestFocus();
                    showKeyboard(codeEdit);
                } else {
                    //重置按钮状态
                    getCodeButton.setText("重新获取");
                    getCodeButton.setTextColor(getResources().getColor(R.color.colorControlNormalL));
                    getCodeButton.setClickable(true);
                    codeTimer.cancel();
                }
                // The server's resume text is toasted on success and failure alike. The generic
                // message is used only when a failure's text is empty.
                String resume = JsonUtils.getStringField(jsonObject, "resume");
                if (StringUtils.isEmpty(resume)) {
                    if (JsonUtils.isResultSuccess(jsonObject)) return;
                    resume = "验证码获取失败，请稍后再试";
                }
                ToastHelper.createDefault(context).showText(resume);
            }

            @Override
            public void handleError(Throwable throwable) {
                // NetException and ConnectException get the network message; any other error gets
                // the generic failure message.
                if (throwable instanceof NetException || throwable instanceof ConnectException) {
                    ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
                } else {
                    ToastHelper.createDefault(getApplicationContext()).showText("验证码获取失败，请稍后再试");
                }
                //重置按钮状态
                getCodeButton.setText("重新获取");
                getCodeButton.setTextColor(getResources().getColor(R.color.colorControlNormalL));
                // Same manual reset as the failure branch of handleResult, since cancelling the
                // timer leaves the button in its ticking state.
                getCodeButton.setClickable(true);
                codeTimer.cancel();
            }
        });
    }

    public final void submitLogin() {
        if (phoneEdit == null && codeEdit == null) return;
        String phoneEditString = phoneEdit.getText().toString();
        String codeEditString = codeEdit.getText().toString();
        //验证手机号码
        if (StringUtils.isEmpty(phoneEditString)) {
            ToastHelper.createDefault(context).showText("请输入您的手机号");
            phoneEdit.requestFocus();
            showKeyboard(phoneEdit);
            return;
        }
        if (!StringUtils.isMobileNumber(phoneEditString)) {
            ToastHelper.createDefault(context).showText("请输入格式正确的手机号码");
            phoneEdit.requestFocus();
            showKeyboard(phoneEdit);
            return;
        }
        //验证码
        if (StringUtils.isEmpty(codeEditString)) {
            ToastHelper.createDefault(context).showText("请输入您收到的验证码");
            codeEdit.requestFocus();
            showKeyboard(codeEdit);
            return;
        }
        // Same parameters as the code request plus verifyCode, sent to the same endpoint.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("applink", StringUtils.nullToEmpty(loginBean.getApplink()));
        paramsMap.put("openid", StringUtils.nullToEmpty(loginBean.getOpenId()));
        paramsMap.put("pkgname", StringUtils.nullToEmpty(loginBean.getPkgname()));
        paramsMap.put("nickName", StringUtils.nullToEmpty(loginBean.getNickName()));
        paramsMap.put("sex", StringUtils.nullToEmpty(loginBean.getSex()));
        paramsMap.put("photo", StringUtils.nullToEmpty(loginBean.getPhoto()));
        if ("wx".equals(loginBean.getApplink())) {
            paramsMap.put("unionid", StringUtils.nullToEmpty(loginBean.getUnionid()));
        }
        paramsMap.put("mobileTel", phoneEditString);
        paramsMap.put("verifyCode", codeEditString);
        // This progress toast stays up until handleLoginResult or handleError dismisses it.
        ToastHelper.createWithModel(this, YBToast.YBToastModel.MODEL_ADDTO_DIALOG).showIndefinitely("登录中...");
        ApiRequests.postWithParams("https://auth.sample-app.example/api/applink", paramsMap, true, new JsonObserver() {
            @Override
            public void handleResult(JsonObject jsonObject) {
                // All reply handling, including dismissing the progress toast, is done in
                // handleLoginResult.
                handleLoginResult(jsonObject);
            }

            @Override
            public void handleError(Throwable throwable) {
                if (throwable instanceof NetException || throwable instanceof ConnectException) {
                    ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
                } else {
                    ToastHelper.createDefault(context).showText("登录失败，请稍后再试");
                }
                ToastHelper.createDefault(context).dismiss();
            }
        });
    }

    /**
     * Inner (non-static) class, so it reaches the activity's getCodeButton and resources directly.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The timer can outlive the screen, so the button is not touched once the activity is
            // finishing or destroyed.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (getCodeButton == null) return;
            //重置按钮状态
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.colorControlNormalL));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //设置按钮状态
            getCodeButton.setClickable(false);
            getCodeButton.setText("(" + (millisUntilFinished / 1000) + "秒)");
            getCodeButton.setTextColor(getResources().getColor(R.color.colorControlDisabled));
        }
    }

    /**
     * Handles replies from both submitLogin and reregister. If the activity is finishing or the
     * fields are gone, it returns before dismissing the progress toast.
     */
    public final void handleLoginResult(JsonObject jsonObject) {
        if (isFinishing() || isDestroyed() || codeEdit == null || phoneEdit == null) {
            return;
        }
        ToastHelper.createDefault(context).dismiss();
        if (null == jsonObject) {
            ToastHelper.createDefault(getApplicationContext()).showText("登录失败，请稍后再试");
            return;
        }
        // ecode is tested before result, so a reply with ecode 555 or 504 never reaches the
        // success branch, whatever its result says.
        int ecode = JsonUtils.getIntField(jsonObject, "ecode");
        String result = JsonUtils.getStringField(jsonObject, "result");
        String resume = JsonUtils.getStringField(jsonObject, "resume");
        // For ecode 555, "data" is parsed into a PhoneVerifyBean that needs both mobileTel and
        // mobileTelKEY, or the method returns with no message. If data is absent or empty, control
        // falls through to the final resume toast.
        if (ecode == 555) {
            String data = null;
            if (jsonObject.get("data") != null) {
                data = jsonObject.get("data").toString();
            }
            if (!StringUtils.isEmpty(data)) {
                PhoneVerifyBean phoneVerifyBean = JsonUtils.fromJsonToObject(data, PhoneVerifyBean.class);
                if (phoneVerifyBean == null || StringUtils.isEmpty(phoneVerifyBean.getMobileTel()) || StringUtils.isEmpty(phoneVerifyBean.getMobileTelKEY())) {
                    return;
                }
                // Any earlier dialog is dismissed and dropped, so only one is ever held in the
                // static field.
                if (currentDialog != null) {
                    if (currentDialog.isShowing()) {
                        currentDialog.dismiss();
                    }
                    currentDialog = null;
                }
                CommonDialogBean bean = new CommonDialogBean();
                bean.setContent(resume);
                bean.setTitle("温馨提示");
                bean.setLeftButton("取消");
                bean.setRightButton("注册");
                bean.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentDialog.dismiss();
                    }
                });
                // The confirm button sends the phone and its key from this reply to reregister,
                // whose reply comes back into this method and can show another dialog.
                bean.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentDialog.dismiss();
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put("username", phoneVerifyBean.getMobileTel());
                        params.put("usernamekey", phoneVerifyBean.getMobileTelKEY());
                        reregister(params);
                    }
                });
                currentDialog = new CommonDialog(this, bean);
                // The dialog is shown only while the activity is not finishing.
                if (!isFinishing()) currentDialog.show();
                return;
            }
        } else if (ecode == 504) {
            // For ecode 504 both fields are cleared and the keyboard opens on the phone field; the
            // server's resume text is then toasted at the end of the method.
            phoneEdit.setText("");
            codeEdit.setText("");
            showKeyboard(phoneEdit);
        } else if ("success".equals(result)) {
            // A success reply whose data does not parse into UserInfo ends here with no message;
            // the user stays on this screen.
            UserInfo userInfo = JsonUtils.fromJsonToObject(jsonObject.get("data").toString(), UserInfo.class);
            if (userInfo == null) return;//非正常响应
            // The global user info is set before the cache writes, so it stays set even when the
            // try block below fails.
            UserInfoDefault.setUserInfo(userInfo);
            //设置缓存
            try {
                // Cache keys that vary per user are built from the SQH value; for example
                // "<sqh>_user_login_time" stores the login time in milliseconds.
                ExamDbManager.getInstance().putJsonValue(userInfo.getSQH() + "_user_login_time", System.currentTimeMillis());//保存上次登录时间
                ExamDbManager.getInstance().putValue("current_user", userInfo.getSQH());//用户id
                ExamDbManager.getInstance().putValue("current_user_sqhkey", userInfo.getSQHKEY());//用户key
                ExamDbManager.getInstance().putValue("user_jsonInfo_sqh_" + userInfo.getSQH(), jsonObject.toString());
                ExamDbManager.getInstance().putValue("user_last_login_tel", phoneEdit.getText().toString());//用户手机号
                ExamDbManager.getInstance().putValue("user_pca", userInfo.getPCA());//用户pca
                ExamDbManager.getInstance().putValue("user_pcaUrl", userInfo.getPCAURL());//用户地区城市url
                ExamDbManager.getInstance().putValue("user_pcaName", userInfo.getPCAName());//用户地区名称
                // The city name is cached only when PCAUtils finds a city for the user's PCA.
                if (PCAUtils.findCityPca(userInfo.getPCA()) != null) {
                    ExamDbManager.getInstance().putValue("user_cityName", PCAUtils.findCityPca(userInfo.getPCA()).getDiquName());//记录城市名字
                }
                // An SQH of "0" is reported to the crash reporter as an empty user id.
                CrashReport.setUserId("0".equals(UserInfoDefault.getSqh()) ? "" : UserInfoDefault.getSqh());
            } catch (Exception e) {
                // Any failure while caching clears cityId and the login flag, shows a bind-failed
                // toast and keeps the user on this screen.
                Variable.cityId = 0;
                UserInfoDefault.setLoginFlag(false);
                ToastHelper.createDefault(getApplicationContext()).showText("绑定失败，请稍后再试");
                return;
            }
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK takes effect only together with NEW_TASK, so MainActivity starts as the
            // only activity in a fresh task and this screen is removed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithAnim(intent);
            ToastHelper.createDefault(getApplicationContext()).show("绑定成功");
            return;
        } else {
            // Any other reply clears and refocuses the code field so the user can enter a new
            // code.
            codeEdit.setText("");
            codeEdit.requestFocus();
            showKeyboard(codeEdit);
        }
        // Reached for ecode 504, for any other non-success reply, and for 555 with empty data; it
        // toasts the server's resume text.
        ToastHelper.createDefault(getApplicationContext()).showText(resume);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick from touching the button after the views are gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        // The static field would otherwise keep this activity's dialog alive after the screen is
        // destroyed.
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Posts the username and its key to the logoff endpoint with act=reregister. It shows the same
     * progress toast and error messages as submitLogin, and sends the reply to handleLoginResult.
     */
    public final void reregister(LinkedHashMap<String, String> params) {
        ToastHelper.createWithModel(this, YBToast.YBToastModel.MODEL_ADDTO_DIALOG).showIndefinitely("登录中...");
        ApiRequests.postWithParams("https://auth.sample-app.example/api/logoff?act=reregister", params, true, new JsonObserver() {
            @Override
            public void handleResult(JsonObject jsonObject) {
                handleLoginResult(jsonObject);
            }

            @Override
            public void handleError(Throwable throwable) {
                if (throwable instanceof NetException || throwable instanceof ConnectException) {
                    ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
                } else {
                    ToastHelper.createDefault(context).showText("登录失败，请稍后再试");
                }
                ToastHelper.createDefault(context).dismiss();
            }
        });
    }
}
