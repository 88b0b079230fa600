/*
 * Shows the pre-exam screen for the current subject. onCreate finds the views, loads the exam rule
 * from ExamDbManager, fills in the question count, time limit, pass mark, avatar and nickname, and
 * then wires the listeners. onResume recomputes today's best score each time the screen comes to
 * the front. A checkbox and the row around it share one boolean stored under the preference key
 * EXAM_CONFIG_YXWZT. The start button either opens ExamActivity in EXAM_TYPE_MNKS mode or routes
 * to the paybox scheme.
 */
package com.garmetro.ccbd.module.exam;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.exam.bean.ExamRuleBean;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.exam.bean.Examination;
import com.garmetro.ccbd.util.UserInfoDefault;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.storage.ExamDbManager;
import app.util.SchemeRouter;
import app.util.PrefsUtil;
import app.util.StatusBarUtil;
import app.util.DateUtils;
import app.util.VipHelper;

import java.text.MessageFormat;
import java.util.List;

public class ExamReadyActivity extends BaseActivity implements View.OnClickListener {

    public ImageView avatarView;
    public TextView nameView, scoreView, licenseView, typeView;
    public CheckBox ruleCheckBox;
    public TextView countView, passScoreView, ruleTipView;
    public ExamRuleBean ruleBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white, true);
        setContentView(R.layout.activity_exam_ready);

        // initViews must come first because loadRule and bindViews write into the view fields.
        // bindListeners comes last so that restoring the saved checkbox state in bindViews fires
        // no listener and does not write the preference back.
        initViews();
        loadRule();
        bindViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the examinations recorded from today onward for the current subject and user, so
        // the best score is refreshed on every return to this screen.
        List<Examination> examinationList = ExamDbManager.getInstance().getExaminationsSince(subject, DateUtils.getToday(), UserInfoDefault.getSqh(), -1);
        // A null or empty result shows the "not yet taken today" prompt instead of a score.
        if (examinationList == null || examinationList.size() == 0) {
            scoreView.setText("您今天还没有进行模拟考试哦~");
        } else {
            // The maximum starts at 0, so any attempts that scored 0 still show a best score of 0.
            float maxScore = 0;
            for (Examination examination : examinationList) {
                examination.getExamPoint();
                if (examination.getExamPoint() > maxScore) {
                    maxScore = examination.getExamPoint();
                }
            }
            // Whole-number scores drop the decimal part: a best of 92.0 prints as 92分, while 92.5
            // prints as 92.5分.
            int x = (int) maxScore;
            if (x == maxScore) {
                scoreView.setText("您今天的最好成绩为" + x + "分");
            } else {
                scoreView.setText("您今天的最好成绩为" + maxScore + "分");
            }
        }
    }

    /**
     * finish() only schedules closing the page and does not stop the rest of onCreate, which is
     * why bindViews repeats the same null check.
     */
    public void loadRule() {
        ruleBean = ExamDbManager.getInstance().getRuleBean(subject);

        // 如果初始化失败，直接关闭页面解决
        if (ruleBean == null || ruleBean.getRule() == null) {
            finish();
        }
    }

    public void bindViews() {
        if (ruleBean == null || ruleBean.getRule() == null) {
            return;
        }
        ExamRuleBean.RuleBean ruleBean1 = this.ruleBean.getRule();
        countView.setText(MessageFormat.format("{0}题，{1}分钟", ruleBean1.getTotal(), ruleBean1.getTime()));
        passScoreView.setText(MessageFormat.format("{0}分及格（满分{1}分）", ruleBean1.getPass(), ruleBean1.getFull()));
        typeView.setText("N1");
        licenseView.setText("叉车资格证");
        ruleTipView.setText("根据《特种设备作业人员考核规则》出题规则组卷");

        // Restores the saved checkbox state, false on first use, and dims the label text when it
        // is unchecked.
        boolean rule = PrefsUtil.getBoolean2(context, "EXAM_CONFIG_YXWZT", false);
        ruleCheckBox.setChecked(rule);

        TextView ruleView = findViewById(R.id.exam_ready_rule_tv);
        if (rule) {
            ruleView.setTextColor(Color.parseColor("#333333"));
        } else {
            ruleView.setTextColor(Color.parseColor("#999ea8"));
        }

        Glide.with(this)
                .load(UserInfoDefault.getAvatarUrl())
                .apply(((RequestOptions) new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.zwt_icon))
                        .error(R.drawable.zwt_icon))
                .into(avatarView);
        nameView.setText(UserInfoDefault.getNickName2());
    }

    public void bindListeners() {
        // Each change recolours the label the same way bindViews does and saves the new state
        // under the same preference key, so the choice lasts across launches.
        ruleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                TextView ruleTextView = findViewById(R.id.exam_ready_rule_tv);
                if (checked) {
                    ruleTextView.setTextColor(Color.parseColor("#333333"));
                } else {
                    ruleTextView.setTextColor(Color.parseColor("#999ea8"));
                }
                PrefsUtil.putBoolean(context, "EXAM_CONFIG_YXWZT", checked);
            }
        });

        this.findViewById(R.id.exam_ready_back_iv).setOnClickListener(this);
        this.findViewById(R.id.exam_ready_start_tv).setOnClickListener(this);

        // Tapping the surrounding row flips the checkbox, which in turn fires the change listener
        // above.
        findViewById(R.id.yxwz_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRuleCheckBox(ExamReadyActivity.this).setChecked(!getRuleCheckBox(ExamReadyActivity.this).isChecked());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exam_ready_back_iv:
                finishWithAnim();
                break;
            case R.id.exam_ready_start_tv:
                startExam();
                break;
        }
    }

    private void initViews() {
        avatarView = findViewById(R.id.running_exam_ready_avatar_iv);
        nameView = findViewById(R.id.running_exam_ready_name_tv);
        scoreView = findViewById(R.id.running_exam_ready_score_tv);

        ruleCheckBox = findViewById(R.id.yxwz_cb);

        licenseView = findViewById(R.id.running_exam_ready_type_tv);
        typeView = findViewById(R.id.running_exam_ready_await_tv);
        countView = findViewById(R.id.running_exam_ready_count_tv);
        passScoreView = findViewById(R.id.running_exam_ready_pass_score_tv);
        ruleTipView = findViewById(R.id.running_exam_ready_rule_tv);
    }

    /**
     * When the device-limit check returns true nothing happens; otherwise the exam opens only if
     * the permission check passes, and the paybox route opens if it does not.
     */
    private void startExam() {
        if (VipHelper.checkDeviceLimit()) {
            return;
        }
        if (VipHelper.isCctkAllowed()) {
            Intent intent = new Intent(this, ExamActivity.class);
            intent.putExtra("exam_type", ExamType.EXAM_TYPE_MNKS);
            startActivityWithAnim(intent);
        } else {
            SchemeRouter.routeUrl(context, "ccbd://paybox");
        }
    }

    /**
     * Static accessor through which the anonymous row listener reaches the checkbox.
     */
    public static CheckBox getRuleCheckBox(ExamReadyActivity examReadyActivity) {
        return examReadyActivity.ruleCheckBox;
    }
}
