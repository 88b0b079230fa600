/*
 * Runs the daily-practice entry screen, which gates each start tap on a per-user day counter kept
 * in preferences. The counter and the last practice date are stored under keys that end with
 * UserInfoDefault.getSqh(), so each user has separate values. On a start tap, onClick checks the
 * count against the free limit of 3 and the VIP state. It then either shows an upgrade prompt,
 * routes to the pay page, or records today and opens ExamActivity in daily mode. onResume re-reads
 * the counter, so a value raised during a start tap is shown on return.
 */
package com.garmetro.ccbd.module.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.databinding.ActivityExamDailyBinding;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.exam.bean.ExamExtraType;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ybalert.AlertView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util.TaskRunner;
import app.util.SchemeRouter;
import app.util.PrefsUtil;
import app.util.StatusBarUtil;
import app.util.DateUtils;
import app.util.VipHelper;
import app.core.alert.AlertDialogFragment;

import java.util.TimeZone;

public class ExamDailyActivity extends BaseActivity implements View.OnClickListener {
    public ActivityExamDailyBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.top_bg_color_blue, true);
        binding = ActivityExamDailyBinding.c(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initViews();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only in onCreate, so the counter raised by a start tap appears
        // when the user comes back; a missing key shows 0.
        binding.d.setText(PrefsUtil.getIntOrDefault(context, "exam_daily_count" + UserInfoDefault.getSqh(), 0) + "天");
    }

    public void initListeners() {
        binding.b.setOnClickListener(this);
    }

    public void initViews() {
        RequestOptions options = new RequestOptions();
        options.circleCrop().placeholder(R.drawable.default_head).error(R.drawable.default_head);
        Glide.with(this).load(UserInfoDefault.getAvatarUrl()).apply(options).into(binding.c);
        binding.f.setText(UserInfoDefault.getNickName2());
        binding.e.setOnClickListener(this);

    }

    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back_layout://返回
                finishWithAnim();
                break;
            case R.id.dailyButton://开始
                // Both keys use the same per-user suffix that onResume reads, so the gate and the
                // display always agree on one user's values.
                Long dailyDate = PrefsUtil.getLong2(context, "exam_daily_date" + UserInfoDefault.getSqh());
                int dailyCount = PrefsUtil.getInt2(context, "exam_daily_count" + UserInfoDefault.getSqh());
                // When dailyCount is 3 or more and checkDeviceLimit() is true, the whole block is
                // skipped and the tap does nothing. The inner ==3 and >3 branches can only be
                // reached when checkDeviceLimit() is false.
                if (dailyCount < 3 || !VipHelper.checkDeviceLimit()) {
                    // Only users without isCctkAllowed() are limited. Allowed users go straight to
                    // the date check with any count.
                    if (!VipHelper.isCctkAllowed()) {
                        if (dailyCount == 3) {
                            AlertDialogFragment.AlertBuilder alertBuilder = new AlertDialogFragment.AlertBuilder();
                            alertBuilder.setAlertViewListener(new AlertDialogFragment.AlertViewListener() {
                                @Override
                                public void onCancel(AlertView alertView) {
                                    alertView.dismiss();
                                }

                                @Override
                                public void onConfirm(AlertView alertView) {
                                    alertView.dismiss();
                                    // The route runs 250 ms after the dismiss call instead of in
                                    // the same step.
                                    TaskRunner.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SchemeRouter.routeUrl(context, "ccbd://paybox");
                                        }
                                    }, 250L);
                                }
                            });
                            AlertDialogFragment.AlertStyle style = new AlertDialogFragment.AlertStyle();
                            style.setBold();
                            style.setTextColor("#2387ff");
                            alertBuilder.setStyle(style);
                            alertBuilder.build(context, "温馨提示", "仅支持免费练习3天，开通“叉车题库”持续打卡练习?", "取消", "去开通").show();
                            return;
                        } else if (dailyCount > 3) {
                            SchemeRouter.routeUrl(context, "ccbd://paybox");
                            return;
                        }
                    }
                    // The counter rises at most once per calendar day in the device's default time
                    // zone. For example, with a count of 1 and a stored date of yesterday, the
                    // first tap today stores now and sets the count to 2. Later taps the same day
                    // open the exam without changing it.
                    if (dailyDate == 0L || !DateUtils.isSameDay(dailyDate, System.currentTimeMillis(), TimeZone.getDefault())) {
                        //set daily practice time
                        PrefsUtil.putLong(context, "exam_daily_date" + UserInfoDefault.getSqh(), System.currentTimeMillis());
                        PrefsUtil.putInt(context, "exam_daily_count" + UserInfoDefault.getSqh(), PrefsUtil.getIntOrDefault(context, "exam_daily_count" + UserInfoDefault.getSqh(), 0) + 1);
                    }
                    // Sequential-practice type plus the daily extra mark this exam as a daily
                    // session; ExamMainFragment's quick-exam button sends the same type without
                    // the extra.
                    Intent intent = new Intent(context, ExamActivity.class);
                    intent.putExtra("exam_type", ExamType.EXAM_TYPE_SXLX);
                    intent.putExtra("exam_extra_type", ExamExtraType.EXAM_TYPE_DAILY);
                    startActivityWithAnim(intent);
                }
                break;
        }
    }

}
