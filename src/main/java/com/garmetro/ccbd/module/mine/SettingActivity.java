/*
 * Shows the size of a cache folder, clears caches after a confirmation dialog, and opens two web
 * pages in LinkWebActivity and an AboutActivity screen. onCreate starts loadCacheSize, whose
 * worker thread adds the folder size into cacheSize and then messages sizeHandler, which formats
 * the number on the main thread. Clearing deletes the internal and external cache directories and
 * the paths held in two Variable fields, then sets the label to zero without measuring again.
 */
package com.garmetro.ccbd.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ybalert.AlertView;

import app.core.alert.AlertDialogFragment;
import app.util.CacheUtils;
import app.util.FileUtils;
import app.util.StatusBarUtil;
import app.util.ToastHelper;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout clearCacheLayout;
    public TextView cacheSizeText;
    public LinearLayout secretPolicyLayout;
    public LinearLayout agreementLayout;
    public LinearLayout aboutLayout;
    public ImageView backButton;
    /**
     * Bytes accumulated by computeCacheSize; it stays 0 if sizing throws.
     */
    public int cacheSize = 0;

    /**
     * Created during construction on the main thread, so the no-argument Handler delivers there.
     * what == 1 means cacheSize is ready, and it is shown with 2 decimal places.
     */
    public Handler sizeHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                SettingActivity.this.cacheSizeText.setText(FileUtils.formatFileSize(SettingActivity.this.cacheSize, 2));
            }
            super.handleMessage(message);
        }
    };

    @Override
    public void finish() {
        finishWithAnim();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.about_layout:
                startActivityWithAnim(new Intent(this, AboutActivity.class));
                break;
            case R.id.clear_cache_layout:
                AlertDialogFragment.AlertBuilder alertBuilder = new AlertDialogFragment.AlertBuilder();
                alertBuilder.setAlertViewListener(new AlertDialogFragment.AlertViewListener() {
                    @Override
                    public void onCancel(AlertView alertView) {
                        alertView.dismiss();
                    }

                    @Override
                    public void onConfirm(AlertView alertView) {
                        // After clearing, the label is set to a fixed zero string rather than
                        // measured again.
                        alertView.dismiss();
                        SettingActivity.this.clearCache();
                        SettingActivity.this.cacheSizeText.setText("0.0B");
                        ToastHelper.createDefault(SettingActivity.this.context).showText("已清除缓存");
                    }
                });
                alertBuilder.build(this.context, "温馨提示", "您是否想要清除当前应用缓存?", "取消", "确定").show();
                break;
            case R.id.agreement_layout:
                intent = new Intent(this, LinkWebActivity.class);
                // Both web rows open LinkWebActivity with the page address and the same url_tag.
                intent.putExtra("_URL", "https://hd.docs-portal.example/doc/agreement.php?_ait=easy");
                intent.putExtra("url_tag", "privacy_tag");
                startActivityWithAnim(intent);
                break;
            case R.id.secret_policy_layout:
                intent = new Intent(this, LinkWebActivity.class);
                intent.putExtra("_URL", "https://hd.docs-portal.example/doc/secret.php?_ait=easy");
                intent.putExtra("url_tag", "privacy_tag");
                startActivityWithAnim(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        StatusBarUtil.setStatusBarColor(this, R.color.color_ffff, true);
        findViews();
        setListeners();
        loadCacheSize();
    }

    /**
     * Clears both cache directories, then deletes the paths in Variable.userSqh and
     * Variable.sqhToken.
     */
    public final void clearCache() {
        CacheUtils.clearInternalCache(getApplicationContext());
        CacheUtils.clearExternalCache(getApplicationContext());
        CacheUtils.deleteFile(Variable.userSqh);
        CacheUtils.deleteFile(Variable.sqhToken);
    }

    /**
     * Only the folder at Variable.userSqh is measured, and its size is added to cacheSize rather
     * than assigned. An exception leaves cacheSize as it was.
     */
    public final void computeCacheSize() {
        try {
            this.cacheSize = (int) (this.cacheSize + CacheUtils.getFolderSize(new File(Variable.userSqh)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizing runs off the main thread, and the message hands the display update back to the main
     * thread.
     */
    public void loadCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SettingActivity.this.computeCacheSize();
                Message message = new Message();
                message.what = 1;
                SettingActivity.this.sizeHandler.sendMessage(message);
            }
        }).start();
    }

    public void setListeners() {
        this.clearCacheLayout.setOnClickListener(this);
        this.secretPolicyLayout.setOnClickListener(this);
        this.agreementLayout.setOnClickListener(this);
        this.aboutLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    public void findViews() {
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.clearCacheLayout = (LinearLayout) findViewById(R.id.clear_cache_layout);
        this.cacheSizeText = (TextView) findViewById(R.id.cache_size_text);
        this.secretPolicyLayout = (LinearLayout) findViewById(R.id.secret_policy_layout);
        this.agreementLayout = (LinearLayout) findViewById(R.id.agreement_layout);
        this.aboutLayout = (LinearLayout) findViewById(R.id.about_layout);
    }
}
