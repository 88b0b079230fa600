/*
 * Links the signed-in account to WeChat, QQ and Weibo logins, and opens the account-cancellation
 * page. Each platform row reads "已绑定" or "去绑定" depending on whether
 * UserInfoDefault.getUserAppLinks2() contains its key ("wx", "qq" or "wb"). Tapping a linked row
 * asks for confirmation and then unbinds. Tapping an unlinked row starts that platform's
 * authorization, whose result comes back through onActivityResult or SDK listeners, is turned into
 * a LoginBean and goes to requestBind. Bind and unbind post to the same endpoint with act "add" or
 * "delete". On success they replace the stored user info, cache the response and post a
 * SearchFilter event whose handler refreshes the labels.
 */
package com.garmetro.ccbd.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.UserInfo;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.http.NetException;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.login.bean.LoginBean;
import com.garmetro.ccbd.module.login.bean.QQResultBean;
import com.garmetro.ccbd.module.login.bean.QQUserInfo;
import com.garmetro.ccbd.module.login.bean.WeChatResultBean;
import com.garmetro.ccbd.module.login.bean.WeChatUserInfo;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.wbapi.WBAuthActivity;
import com.garmetro.ccbd.wxapi.WXEntryActivity;
import com.garmetro.ybalert.AlertView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.core.alert.AlertDialogFragment;
import app.event.SearchFilter;
import app.http.ApiRequests;
import app.http.JsonObserver;
import app.observer.ObserverAdapter;
import app.storage.ExamDbManager;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.PermissionUtil;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.net.ConnectException;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManagerActivity extends BaseActivity implements
        View.OnClickListener{
    public ImageView backIcon;
    public LinearLayout qqLayout;
    public TextView qqStatusText;
    public LinearLayout wxLayout;
    public TextView wxStatusText;
    public LinearLayout wbLayout;
    public TextView wbStatusText;
    public LinearLayout logoffLayout;


    /**
     * Created in onCreate by initTencentAuth and recreated in startQqLogin if it is null. The
     * login listener writes the openid and token into it, and fetchQqUserInfo reads them back.
     */
    public Tencent tencentAuth;
    /**
     * Built once on the first startQqLogin and reused afterwards. onActivityResult hands it to
     * Tencent.handleResultData, so it must exist before a QQ result arrives.
     */
    public IUiListener iUiListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        StatusBarUtil.setStatusBarColor(this, R.color.title_bar_color, true);
        initViews();
        setClickListeners();
        initTencentAuth();
    }

    /**
     * Three independent checks against the same links value. For example, links holding "wx" and
     * "qq" but not "wb" give bound, bound and "去绑定" for the WeChat, QQ and Weibo rows.
     */
    public final void refreshBindingStatus() {
        if (UserInfoDefault.getUserAppLinks2().contains("wx"))
            wxStatusText.setText("已绑定");
        else
            wxStatusText.setText("去绑定");

        if (UserInfoDefault.getUserAppLinks2().contains("qq"))
            qqStatusText.setText("已绑定");
        else
            qqStatusText.setText("去绑定");

        if (UserInfoDefault.getUserAppLinks2().contains("wb"))
            wbStatusText.setText("已绑定");
        else
            wbStatusText.setText("去绑定");
    }

    /**
     * 用微信授权code换取用户信息并绑定
     */
    public void requestWeChatAccessToken(String code) {
        // Two chained requests. The first trades the app id, secret and authorization code for an
        // access token and openid. Only when that response parses does the second fetch the
        // profile, which is mapped to a LoginBean with applink "wx" and sent to requestBind. If
        // the first response does not parse, nothing further happens and no message is shown.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("appid", Variable.wxAppId);
        params.put("secret", Variable.wxAppSecret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        ApiRequests.postWithParams("https://api.weixin.qq.com/sns/oauth2/access_token", params, false, new JsonObserver() {
            @Override
            public void handleResult(JsonObject json) {
                WeChatResultBean bean = JsonUtils.fromJsonToObject(json.toString(), WeChatResultBean.class);
                if (bean != null) {
                    LinkedHashMap<String, String> userInfoParams = new LinkedHashMap<>();
                    // nullToEmpty sends empty strings instead of nulls when the token or openid is
                    // missing from the first response.
                    userInfoParams.put("access_token", StringUtils.nullToEmpty(bean.getAccess_token()));
                    userInfoParams.put("openid", StringUtils.nullToEmpty(bean.getOpenid()));
                    ApiRequests.postWithParams("https://api.weixin.qq.com/sns/userinfo", userInfoParams, false, new JsonObserver() {
                        @Override
                        public void handleResult(JsonObject json) {
                            // Any profile response whose text contains "errcode" is treated as a
                            // cancelled bind and stops before binding.
                            if (json.toString().contains("errcode")) {
                                ToastHelper.createDefault(context).showText("绑定取消啦！");
                                return;
                            }
                            WeChatUserInfo userInfo = JsonUtils.fromJsonToObject(json.toString(), WeChatUserInfo.class);
                            if (userInfo != null) {
                                LoginBean loginBean = new LoginBean();
                                loginBean.setApplink("wx");
                                loginBean.setOpenId(userInfo.getOpenid());
                                loginBean.setNickName(userInfo.getNickname());
                                // Only a sex value whose string form is "1" maps to "男". Every
                                // other value, such as 0 or 2, maps to "女".
                                loginBean.setSex("1".equals(String.valueOf(userInfo.getSex())) ? "男" : "女");
                                loginBean.setPhoto(userInfo.getHeadimgurl());
                                loginBean.setUnionid(userInfo.getUnionid());
                                requestBind(loginBean);
                            }
                        }

                        @Override
                        public void handleError(Throwable ex) {
                            // Network-type failures (NetException or ConnectException) get the
                            // network message, and any other error gets the generic failure text.
                            if (ex instanceof NetException || ex instanceof ConnectException) {
                                ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
                            } else {
                                ToastHelper.createDefault(context).showText("登录失败，请稍后再试");
                            }
                        }
                    });
                }
            }

            @Override
            public void handleError(Throwable ex) {
                if (ex instanceof NetException || ex instanceof ConnectException) {
                    ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
                } else {
                    ToastHelper.createDefault(context).showText("绑定失败，请稍后再试");
                }
            }
        });
    }

    //解绑
    public final void requestUnbind(final String applink) {
        // When offline, it returns without sending a request and shows only the failure toast.
        if (!AppUtils.isNetworkConnected()) {
            ToastHelper.createDefault(this).showText("解除失败");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("act", "delete");
        params.put("applink", applink);
        ApiRequests.postWithParams("https://auth.account-site.example/api/applink", params, true, new JsonObserver() {
            @Override
            public void handleResult(JsonObject json) {
                final UserInfo userInfo;
                Log.e("aaaa",json.toString());
                // On success, the "data" element is parsed as UserInfo. Only when that yields an
                // object are the stored info replaced, the whole response cached under
                // "user_jsonInfo_sqh_" plus the sqh (sqh "123" gives "user_jsonInfo_sqh_123"), and
                // a SearchFilter posted so the labels refresh.
                if (JsonUtils.isResultSuccess(json)) {
                    JsonElement jsonData = json.get("data");
                    userInfo = JsonUtils.fromJsonToObject(jsonData.toString(), UserInfo.class);
                    if (null != userInfo) {
                        UserInfoDefault.setUserInfo(userInfo);
                        String key = "user_jsonInfo_sqh_" + UserInfoDefault.getSqh();
                        ExamDbManager.getInstance().putJsonValue(key, json);
                        EventBus.getDefault().post(new SearchFilter());
                        ToastHelper.createDefault(context).showText("解除成功");
                    }
                } else {
                    // On failure, the server's "resume" text is shown, or a fixed fallback when it
                    // is empty.
                    String resume = JsonUtils.getStringField(json, "resume");
                    if (StringUtils.isEmpty(resume)) {
                        resume = "用户信息更新失败，请稍后再试";
                    }
                    ToastHelper.createDefault(context).showText(resume);
                }
            }

            @Override
            public void handleError(Throwable ex) {
                if (ex instanceof NetException || ex instanceof ConnectException) {
                    ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
                } else {
                    ToastHelper.createDefault(context).showText("解除失败");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 微信、QQ、微博授权返回后的处理
        if (requestCode == 512) {
            requestWeChatAccessToken(Variable.wxLoginCode);
        } else if (requestCode == 11101) {
            // Results with code 11101 go to the Tencent SDK together with the listener set up in
            // startQqLogin, which then fires onComplete.
            Tencent.handleResultData(data, iUiListener);
        }else if (requestCode == 1024) {
            // Weibo profile fields are read from the result extras, and sex is passed through as
            // returned. A null Intent or null extras means nothing is bound.
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    LoginBean loginBean = new LoginBean();
                    loginBean.setApplink("wb");
                    loginBean.setOpenId(bundle.getString("openId"));
                    loginBean.setNickName(bundle.getString("nickName"));
                    loginBean.setSex(bundle.getString("sex"));
                    loginBean.setPhoto(bundle.getString("photo"));
                    requestBind(loginBean);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The switch only collects loginType and an optional listener. The dialog after the switch
        // appears only when a listener was set, which happens only when the tapped row is already
        // linked. Unlinked rows start login directly, and the back and logoff rows leave the
        // listener null.
        String loginType = "";
        AlertDialogFragment.AlertViewListener listener = null;
        switch (v.getId()) {
            case R.id.iv_back_icon:
                finishWithAnim();
                break;
            case R.id.wx_layout:
                if (UserInfoDefault.getUserAppLinks2().contains("wx")) {
                    listener = new AlertDialogFragment.AlertViewListener() {
                        @Override
                        public void onCancel(AlertView alertView) {
                            // In these dialogs the onCancel callback performs the unbind and
                            // onConfirm only dismisses. Which button fires which callback is
                            // decided by AlertDialogFragment.
                            if (null != alertView) {
                                alertView.dismiss();
                            }
                            requestUnbind("wx");
                        }

                        @Override
                        public void onConfirm(AlertView alertView) {
                            if (null != alertView) {
                                alertView.dismiss();
                            }
                        }
                    };
                } else {
                    // For an unlinked row, loginType is still assigned below but goes unused
                    // because no dialog is shown.
                    loginPlatform("wx");
                }
                loginType = "微信";
                break;
            case R.id.qq_layout:
                if (UserInfoDefault.getUserAppLinks2().contains("qq")) {
                    listener = new AlertDialogFragment.AlertViewListener() {
                        @Override
                        public void onCancel(AlertView alertView) {
                            if (null != alertView) {
                                alertView.dismiss();
                            }
                            requestUnbind("qq");
                        }

                        @Override
                        public void onConfirm(AlertView alertView) {
                            if (null != alertView) {
                                alertView.dismiss();
                            }
                        }
                    };
                } else {
                    loginPlatform("qq");
                }
                loginType = "QQ";
                break;
            case R.id.wb_layout:
                if (UserInfoDefault.getUserAppLinks2().contains("wb")) {
                    listener = new AlertDialogFragment.AlertViewListener() {
                        @Override
                        public void onCancel(AlertView alertView) {
                            if (null != alertView) {
                                alertView.dismiss();
                            }
                            requestUnbind("wb");
                        }

                        @Override
                        public void onConfirm(AlertView alertView) {
                            if (null != alertView) {
                                alertView.dismiss();
                            }
                        }
                    };
                } else {
                    loginPlatform("wb");
                }
                loginType = "微博";
                break;
            case R.id.logoff_layout:
                // 打开注销的协议地址
                Intent intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("_URL", "https://pages.exam-site.example/login/logoff?_ait=adv");
                intent.putExtra("url_tag", "privacy_tag");
                startActivityWithAnim(intent);
                break;
            default:
                break;
        }
        if (null != listener) {
            // loginType is inserted into the message. For example, the QQ row reads
            // "解绑后将无法继续使用QQ快速登录，确定解绑吗？".
            AlertDialogFragment.AlertBuilder alertBuilder = new AlertDialogFragment.AlertBuilder();
            alertBuilder.setAlertViewListener(listener);
            alertBuilder.build(this, "温馨提示",
                    "解绑后将无法继续使用" + loginType + "快速登录，确定解绑吗？", "解除绑定", "我再想想").show();
        }

    }
    /**
     * Runs on the main thread for each SearchFilter event received, including the ones bind and
     * unbind post, so the labels follow a successful change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchFilter searchFilter) {
        refreshBindingStatus();
    }
    /**
     * unionid is sent only for "wx", the one path that fills it. pkgname joins the platform
     * prefix, image cache path and build number; for example, "abc" and "45" give
     * "android_abc_45". Only pca is null-guarded, and the other fields are put as they are.
     * Success and failure handling match requestUnbind apart from the toast text.
     */
    public final void requestBind(final LoginBean loginBean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("act", "add");
        params.put("applink", loginBean.getApplink());
        params.put("openid", loginBean.getOpenId());
        if("wx".equals(loginBean.getApplink())) {
            params.put("unionid", loginBean.getUnionid());
        }
        params.put("pkgname", "android_" + Variable.imageCachePath + "_" + Variable.buildNumber);
        params.put("nickName", loginBean.getNickName());
        params.put("sex", loginBean.getSex());
        params.put("pca", StringUtils.nullToEmpty(loginBean.getPca()));
        params.put("photo", loginBean.getPhoto());
        ApiRequests.postWithParams("https://auth.account-site.example/api/applink", params, true, new JsonObserver() {
            @Override
            public void handleResult(JsonObject json) {
                UserInfo userInfo;
                if (JsonUtils.isResultSuccess(json)) {
                    JsonElement jsonData = json.get("data");
                    userInfo = JsonUtils.fromJsonToObject(jsonData.toString(), UserInfo.class);
                    if (null != userInfo) {
                        UserInfoDefault.setUserInfo(userInfo);
                        String key = "user_jsonInfo_sqh_" + UserInfoDefault.getSqh();
                        ExamDbManager.getInstance().putJsonValue(key, json);
                        EventBus.getDefault().post(new SearchFilter());
                        ToastHelper.createDefault(context).showText("绑定成功");
                    }
                } else {
                    String resume = JsonUtils.getStringField(json, "resume");
                    if (StringUtils.isEmpty(resume)) {
                        resume = "用户信息更新失败，请稍后再试";
                    }
                    ToastHelper.createDefault(context).showText(resume);
                }
            }

            @Override
            public void handleError(Throwable ex) {
                if (ex instanceof NetException || ex instanceof ConnectException) {
                    ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
                } else {
                    ToastHelper.createDefault(context).showText("绑定失败，请稍后再试");
                }
            }
        });
    }
    /**
     * QQ starts at once without any permission request. WeChat asks for phone-state and storage
     * permissions, and Weibo asks for storage only. Each deliver callback opens its auth activity
     * whatever isGranted holds, using the request codes matched in onActivityResult. Any other
     * type does nothing.
     */
    public final void loginPlatform(final String type) {
        if ("qq".equals(type)) {
            startQqLogin();
        } else if ("wx".equals(type)) {
            PermissionUtil.requestPermissions(this, new ObserverAdapter<Boolean>() {
                @Override
                public void deliver(Boolean isGranted) {
                    Intent intent = new Intent(context, WXEntryActivity.class);
                    intent.putExtra("sentType", "login");
                    startActivityForResultWithAnim(intent, 512);
                }
            }, "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        } else if ("wb".equals(type)) {
            PermissionUtil.requestPermissions(this, new ObserverAdapter<Boolean>() {
                @Override
                public void deliver(Boolean isGranted) {
                    Intent intent = new Intent(context, WBAuthActivity.class);
                    intent.putExtra("operationFlg", "login");
                    startActivityForResultWithAnim(intent, 1024);
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }
    public void startQqLogin() {
        if (tencentAuth == null) {
            tencentAuth = Tencent.createInstance(Variable.weiboAppId, context);
        }
        if (iUiListener == null) {
            iUiListener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    if (o == null) {
                        return;
                    }
                    // The parsed openid and token are stored on tencentAuth before fetchQqUserInfo
                    // runs, because that method builds its request from tencentAuth. Cancel and
                    // error are ignored silently.
                    QQResultBean qqResultBean = JsonUtils.fromJsonToObject(o.toString(), QQResultBean.class);
                    if (null != qqResultBean) {
                        tencentAuth.setOpenId(qqResultBean.getOpenid());
                        tencentAuth.setAccessToken(qqResultBean.getAccess_token(), qqResultBean.getExpires_in());
                        fetchQqUserInfo();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(UiError uiError) {
                }
            };
        }
        // A still-valid session is logged out first, so every tap goes through login again and
        // onComplete delivers a fresh openid and token.
        if (!tencentAuth.isSessionValid()) {
            tencentAuth.login((BaseActivity) context, "all", iUiListener);
        } else {
            tencentAuth.logout(context);
            tencentAuth.login((BaseActivity) context, "all", iUiListener);
        }
    }
    public final void fetchQqUserInfo() {
        // Depends on tencentAuth already holding the token and openid set in the login listener.
        // The photo comes from figureurl_2, and gender is passed through unchanged.
        com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(context, tencentAuth.getQQToken());
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (o == null) {
                    return;
                }
                QQUserInfo userInfo = JsonUtils.fromJsonToObject(o.toString(), QQUserInfo.class);
                if (null != userInfo) {
                    LoginBean loginBean = new LoginBean();
                    loginBean.setApplink("qq");
                    loginBean.setOpenId(tencentAuth.getOpenId());
                    loginBean.setNickName(userInfo.getNickname());
                    loginBean.setSex(userInfo.getGender());
                    loginBean.setPhoto(userInfo.getFigureurl_2());
                    requestBind(loginBean);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(UiError uiError) {
            }
        });
    }

    /**
     * 设置QQ
     */
    public void initTencentAuth() {
        // Creates the client from Variable.weiboAppId and the activity context. startQqLogin
        // reuses this instance unless it is null.
        tencentAuth = Tencent.createInstance(Variable.weiboAppId, context);
    }
    public void setClickListeners() {
        qqLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        wbLayout.setOnClickListener(this);
        logoffLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }


    public void initViews() {
        backIcon = findViewById(R.id.iv_back_icon);
        qqLayout = findViewById(R.id.qq_layout);
        qqStatusText = findViewById(R.id.tv_qq_status);
        wxLayout = findViewById(R.id.wx_layout);
        wxStatusText = findViewById(R.id.tv_wx_status);
        wbLayout = findViewById(R.id.wb_layout);
        wbStatusText = findViewById(R.id.tv_wb_status);
        logoffLayout = findViewById(R.id.logoff_layout);

        // Refreshing here shows the stored link state as soon as the views exist. It must come
        // after the status text lookups above.
        refreshBindingStatus();
    }
}
