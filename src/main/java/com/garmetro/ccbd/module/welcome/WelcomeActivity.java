/*
 * Runs the launch screen: it sets immersive full-screen flags, hands the consent flow to
 * PrivacyDialog, and once consent reaches checkPermissions it requests runtime permissions, loads
 * configuration, and after a two-second delay moves to the main or login screen. The permission
 * callback drives everything after consent, so initAppData, the two hook methods and the delayed
 * navigateToNext run in that order whatever the permission result. App configuration comes from
 * the network, falling back to a copy cached in preferences and then to a bundled JSON file.
 */
package com.garmetro.ccbd.module.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.dialog.bean.CommonDialogBean;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.http.bean.HttpResponse;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.login.LoginActivity;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.module.pay.bean.AppConfig;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.push.core.bean.YBPushMessageBean;
import com.garmetro.push.core.manage.YBPushManager;

import app.config.ConfigLoader;
import app.dialog.CommonDialog;
import app.http.ApiRequests;
import app.http.ResultCallback;
import app.observer.ObserverAdapter;
import app.util.FileUtils;
import app.util.JsonUtils;
import app.util.PermissionUtil;
import app.util.PrefsUtil;
import app.util.SchemeRouter;
import app.util.TaskRunner;

import privacy.PrivacyCallbacks;
import privacy.PrivacyDialog;

import com.garmetro.ccbd.R;
import me.jessyan.autosize.internal.CancelAdapt;

public class WelcomeActivity extends BaseActivity implements CancelAdapt {
    public PrivacyDialog privacyDialog;
    public CommonDialog commonDialog;

    @SuppressWarnings("deprecation")
    public static void setFullScreenFlags(Context context) {
        // Versions above 11 and below 19 only hide the navigation bar; 19 and up add the sticky
        // immersive flag so the bar hides again after a swipe reveals it; 11 and below keep the
        // default decor.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = ((Activity) context).getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = ((Activity) context).getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * A logged-in user goes to MainActivity, and if this launch came from an opened push
     * notification, the executeAction field of its extras is routed through SchemeRouter after the
     * main screen starts; otherwise LoginActivity opens with a slide transition. The welcome
     * screen finishes in both cases, so back does not return to it.
     */
    public void navigateToNext() {
        Intent intent = new Intent();
        if (UserInfoDefault.isLoggedIn()) {
            intent.setClass(this, MainActivity.class);
            startActivityWithAnim(intent);
            // An opened push notification (JPushMessageReceiver) carries its extras; their action is routed.
            YBPushMessageBean push = YBPushManager.parseNotificationBundle(this, getIntent().getExtras());
            if (push != null) SchemeRouter.routeUrl(this, JsonUtils.getStringField(JsonUtils.fromJsonToObject(push.extras, JsonObject.class), "executeAction"));
        } else {
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(com.garmetro.ccbd.R.anim.in_right, com.garmetro.ccbd.R.anim.out_left);
        }
        finish();
    }

    /**
     * Builds the consent dialog with the app name and main colour and wires its callbacks; the
     * policy and agreement links open LinkWebActivity with a fixed document address and the same
     * url_tag.
     */
    public final void showPrivacyDialog() {
        privacyDialog = new PrivacyDialog(this, getResources().getString(R.string.app_name),
                getResources().getColor(com.garmetro.ccbd.R.color.color_main_blue));
        privacyDialog.setCallback(new PrivacyCallbacks.Callback() {
            @Override
            public void onPrivacy() {
                Intent intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("_URL", "https://docs.example/doc/secret.php?_ait=appCode");
                intent.putExtra("url_tag", "privacy_tag");
                startActivityWithAnim(intent);
            }

            @Override
            public void onAgreement() {
                Intent intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("_URL", "https://docs.example/doc/agreement.php?_ait=appCode");
                intent.putExtra("url_tag", "privacy_tag");
                startActivityWithAnim(intent);
            }

            @Override
            public void onDecline() {
                // Declining does not exit: a reminder with a single agree button is shown, and
                // back press and outside touches are disabled so agreeing is the only way out.
                CommonDialogBean commonDialogBean = new CommonDialogBean();
                commonDialogBean.setTitle("温馨提示");
                commonDialogBean.setContent("请点击同意使用产品与服务");
                commonDialogBean.setRightButton("同意");
                commonDialogBean.setRightButtonTextSize(16);
                commonDialogBean.setRightButtonTextColor(getResources().getColor(com.garmetro.ccbd.R.color.color_main_blue));
                commonDialogBean.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agreeing here dismisses the reminder, then onAgree stores acceptance and
                        // starts the permission step, and finally the privacy dialog is confirmed.
                        commonDialog.dismiss();
                        onAgree();
                        privacyDialog.confirm();
                    }
                });
                // Any earlier reminder is dismissed and dropped first, so repeated declines leave
                // at most one reminder on screen.
                if (commonDialog != null) {
                    commonDialog.dismiss();
                    commonDialog = null;
                }
                commonDialog = new CommonDialog(WelcomeActivity.this, commonDialogBean);
                commonDialog.setBackPressDisabled(true);
                commonDialog.setCanceledOnTouchOutside(false);
                if (!isFinishing())
                    commonDialog.show();
            }

            @Override
            public void onAgree() {
                // The accepted state is stored through PrivacyDialog first; checkPermissions then
                // continues startup whether or not the permissions are granted.
                privacyDialog.saveAccepted();
                checkPermissions();
            }
        });
        // When needsShow returns true, the permission step starts right away from here; no other
        // line of this method continues startup.
        if (privacyDialog.needsShow()) {
            checkPermissions();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(com.garmetro.ccbd.R.style.AppTheme);
        setFullScreenFlags(WelcomeActivity.this);
        setContentView(com.garmetro.ccbd.R.layout.activity_welcome);
        showPrivacyDialog();
    }

    public final void loadAppConfig() {
        ApiRequests.getAppConfig(new ResultCallback<AppConfig>() {
            @Override
            public void onSuccess(HttpResponse<AppConfig> response) {

                try {
                    // A response without a non-empty packageInfo list counts as a failure and is
                    // handed to onFailure, which loads a stored copy instead.
                    if (!(response != null && response.data != null
                            && response.data.packageInfo != null
                            && response.data.packageInfo.size() != 0)) {
                        onFailure(null);
                        return;
                    }
                    // The whole response is serialised under the payInfo key so that onFailure can
                    // rebuild the configuration when a later request fails.
                    PrefsUtil.putString(WelcomeActivity.this.context, "payInfo", JsonUtils.toJson2(response));

                    Variable.appConfigItems = response.data.packageInfo;

                    com.garmetro.ccbd.config.AppConfig.APP_CONFIG = response.data;
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Throwable t) {
                try {
                    // Lookup order is the cached payInfo JSON from an earlier success, then the
                    // bundled YBAppControl.json file; with neither, configuration stays as it was.
                    String appConfig = PrefsUtil.getString2(WelcomeActivity.this.context, "payInfo");
                    if (TextUtils.isEmpty(appConfig)) {
                        appConfig = FileUtils.readFileContent(WelcomeActivity.this.context, "YBAppControl.json");
                    }
                    if (TextUtils.isEmpty(appConfig)) {
                        return;
                    }

                    JsonObject jsonObject = JsonUtils.fromJsonToObject(appConfig, JsonObject.class);
                    if (!(jsonObject != null)) {
                        return;
                    }

                    // The cached text holds the whole response, so the config is read from its
                    // data member; only appConfigItems is restored here, never APP_CONFIG, and
                    // only when the stored list is non-empty. Parse exceptions are swallowed,
                    // leaving state unchanged.
                    AppConfig appConfig1 = JsonUtils.fromJsonToObject(jsonObject.get("data").toString(), AppConfig.class);
                    if (appConfig1 != null
                            && appConfig1.packageInfo != null
                            && appConfig1.packageInfo.size() != 0) {
                        Variable.appConfigItems = appConfig1.packageInfo;
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * The observer ignores its Boolean, so a denial still runs startup; phone state, storage and
     * both location permissions are requested together. Navigation is posted 2000 ms after init,
     * keeping the welcome screen up for about two seconds.
     */
    public final void checkPermissions() {
        PermissionUtil.requestPermissions(this, new ObserverAdapter<Boolean>() {
            @Override
            public void deliver(Boolean bool) {
                initAppData();
                onBeforeNavigate();
                onAfterInit();
                TaskRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateToNext();
                    }
                }, 2000L);
            }
        }, "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Empty hook, run after onBeforeNavigate and before navigation is scheduled.
     */
    public void onAfterInit() {
        // noop
    }

    public void onBeforeNavigate() {
        // noop
    }

    /**
     * ConfigLoader.load runs with a null argument before the app config request is issued.
     */
    public void initAppData() {
        ConfigLoader.load(null);
        loadAppConfig();
    }
}
