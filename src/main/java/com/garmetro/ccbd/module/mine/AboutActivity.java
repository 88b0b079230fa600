/*
 * Shows the about screen and handles its rows. The version label comes from package info, and a
 * red dot appears when a configured online build number is higher than the local one. The rows
 * open a web page, run an update check, copy contact text to the clipboard or start a phone call.
 * The two social rows copy an id, fade in a notice and fade it out, and only after the fade-out
 * ends try to open WeChat's launcher activity. onCreate runs initViews before setClickListeners
 * and showVersionInfo because both read the view fields it fills.
 */
package com.garmetro.ccbd.module.mine;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.pay.bean.AppConfig;

import app.util.AppUtils;
import app.util.PermissionUtil;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.ToastHelper;

/**
 * 描述：关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backIcon;
    public TextView titleText;
    public TextView versionText;
    public RelativeLayout emailLayout;
    public RelativeLayout phoneLayout;
    public RelativeLayout webLayout;
    public RelativeLayout updateLayout;
    public RelativeLayout publicAccountLayout;
    public RelativeLayout wechatLayout;
    public View updateRedDot;
    /**
     * Fetched in initViews and null until then, so the copy cases in onClick depend on initViews
     * having run first.
     */
    public ClipboardManager clipboardManager = null;
    public TextView noticeText;
    /**
     * Both animators are rebuilt on every showNoticeAnimation call. The fade-in end listener
     * starts the fade-out, so both fields must be assigned before the fade-in starts.
     */
    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator fadeOutAnimator;
    public int versionCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBarUtil.setStatusBarColor(this, R.color.title_bar_color, true);
        initViews();
        setClickListeners();
        showVersionInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the label as versionName + "." + versionCode. For example, name "3.2" and code 45
     * give "3.2.45". Both build numbers are parsed with StringUtils.toInt before they are
     * compared.
     */
    public void showVersionInfo() {
        PackageInfo packageInfo = AppUtils.getPackageInfo2(this);
        versionCode = packageInfo.versionCode;
        titleText.setText("关于我们");
        versionText.setText(packageInfo.versionName + "." + versionCode);
        AppConfig config = com.garmetro.ccbd.config.AppConfig.APP_CONFIG;
        // When the config or its online version is missing, the dot keeps whatever visibility the
        // layout gave it.
        if (config != null && config.onlineVersion != null) {
            int androidVersion = StringUtils.toInt(config.onlineVersion.android);
            // Only a strictly higher online number shows the dot. A local build of 40 against an
            // online 45 makes it visible, and 45 against 45 hides it.
            if (StringUtils.toInt(Variable.buildNumber) < androidVersion) {
                updateRedDot.setVisibility(View.VISIBLE);
            } else {
                updateRedDot.setVisibility(View.GONE);
            }
        }
    }

    public void setClickListeners() {
        backIcon.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        webLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        publicAccountLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
    }

    public void initViews() {
        backIcon = findViewById(R.id.iv_back_icon);
        titleText = findViewById(R.id.tv_title);
        versionText = findViewById(R.id.tv_version);
        phoneLayout = findViewById(R.id.rl_phone);
        ImageView clearIcon = findViewById(R.id.iv_jump_right_2);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        webLayout = findViewById(R.id.rl_web);
        emailLayout = findViewById(R.id.rl_email);
        publicAccountLayout = findViewById(R.id.rl_public_account);
        updateLayout = findViewById(R.id.rl_update);
        wechatLayout = findViewById(R.id.rl_wechat);
        updateRedDot = findViewById(R.id.v_red_dot);
        noticeText = findViewById(R.id.tv_notice);
        // The notice starts hidden because showNoticeAnimation treats VISIBLE as "animation in
        // progress". Hiding it here lets the first tap animate.
        noticeText.setVisibility(View.GONE);
    }

    public void showToast(String text) {
        ToastHelper.createDefault(this).showText(text);
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one action. Any other id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.rl_web:
                Intent intent = new Intent(AboutActivity.this, LinkWebActivity.class);
                intent.putExtra("_URL", "https://www.app-site.example");
                startActivityWithAnim(intent);
                break;
            case R.id.rl_update:

                checkAppVersion(false);
                break;
            case R.id.rl_email:
                // The clip label is null and only the plain text matters. The toast confirms the
                // copy.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, "contact@app-mail.example"));
                showToast("内容复制成功");
                break;
            case R.id.rl_phone:
                PermissionUtil.callPhone(this, "000-00000000");
                break;
            case R.id.rl_wechat:
                // The two social rows differ only in the copied text and the notice wording. Both
                // then share the same animation, which ends by launching WeChat.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, "demo_helper"));
                noticeText.setText("微信号已复制成功，马上为您打开微信");
                showNoticeAnimation();
                break;
            case R.id.rl_public_account:
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, "demo_official"));
                noticeText.setText("公众号已复制成功，马上为您打开微信");
                showNoticeAnimation();
                break;
            case R.id.iv_back_icon:
                finishWithAnim();
                break;
            default:
                break;
        }
    }

    public final void showNoticeAnimation() {
        // While the notice is visible, a repeat tap has already copied the text and changed the
        // notice wording in onClick, but it does not restart the animation or queue a second
        // launch.
        if (noticeText.getVisibility() == View.VISIBLE) {
            return;
        }
        noticeText.setVisibility(View.VISIBLE);
        // Timeline: fade from 0 to 0.9 alpha over 500 ms, hold for 1000 ms, then fade from 0.9 to
        // 0 over 500 ms. That is about two seconds from tap to launch.
        fadeInAnimator = ObjectAnimator.ofFloat(noticeText, "alpha", 0, 0.9f);
        fadeInAnimator.setInterpolator(new LinearInterpolator());
        fadeInAnimator.setDuration(500);
        fadeOutAnimator = ObjectAnimator.ofFloat(noticeText, "alpha", 0.9f, 0f);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());
        fadeOutAnimator.setDuration(500);
        fadeInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The start delay on the fade-out is what keeps the notice on screen at 0.9 alpha
                // for one second.
                fadeOutAnimator.setStartDelay(1000);
                fadeOutAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hiding the notice before the launch attempt re-arms the visibility guard even if
                // the launch fails.
                noticeText.setVisibility(View.GONE);
                try {
                    String wxPackageName = "com.tencent.mm";
                    String wxLaunchName = "com.tencent.mm.ui.LauncherUI";
                    // Makes an explicit launcher-category intent for a fixed package and activity,
                    // with the new-task flag. If starting it throws ActivityNotFoundException, the
                    // catch below shows a "not installed" toast instead.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cn = new ComponentName(wxPackageName, wxLaunchName);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cn);
                    startActivityWithAnim(intent);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.createDefault(context).showText("您尚未安装微信");
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        fadeInAnimator.start();
    }
}
