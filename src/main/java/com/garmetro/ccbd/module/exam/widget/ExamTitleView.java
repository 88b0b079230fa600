/*
 * Title bar of the exam screen: it inflates the bar, looks up its views and wires four controls,
 * each of which posts an EventBus event tagged with examConfig.id, so the host rather than this
 * view reacts to them. setExamConfig then chooses between the mock and normal title layouts, fills
 * in the title and syncs the checkbox from the config. The listeners read examConfig when they
 * fire, so they use whichever config was set last.
 */
package com.garmetro.ccbd.module.exam.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.exam.bean.ExamConfig;
import com.garmetro.ccbd.module.exam.bean.ExamExtraType;
import com.garmetro.ccbd.module.exam.bean.ExamType;

import app.event.PauseEvent;
import app.event.RefreshEvent;
import app.event.ResumeEvent;
import app.event.VisibilityEvent;

import org.greenrobot.eventbus.EventBus;

public class ExamTitleView extends FrameLayout {

    public Context context;
    public View rootView;
    public CheckBox collectCheckBox;
    public ImageView shareButton;
    public FrameLayout normalTitleLayout;
    public FrameLayout mockTitleLayout;
    public TextView titleText;
    public ImageView noteButton;
    public LinearLayout reportButton;
    public TextView examTimeText;
    /**
     * The default empty config keeps examConfig.id readable if an event fires before
     * setExamConfig.
     */
    public ExamConfig examConfig = new ExamConfig();

    public ExamTitleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ExamTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExamTitleView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // View.inflate with this view as root attaches the layout and returns the root, so
        // rootView, and what getExamTitleView returns, is this view itself.
        rootView = FrameLayout.inflate(context, R.layout.view_exam_title_bar, this);
        collectCheckBox = rootView.findViewById(R.id.cb_title_collect);
        shareButton = rootView.findViewById(R.id.iv_title_share);
        normalTitleLayout = rootView.findViewById(R.id.normal_title_layout);
        mockTitleLayout = rootView.findViewById(R.id.mock_title_layout);
        titleText = rootView.findViewById(R.id.tv_title);
        noteButton = rootView.findViewById(R.id.iv_title_note);
        reportButton = rootView.findViewById(R.id.status_button);
        examTimeText = rootView.findViewById(R.id.tv_exam_time);

        // Must follow the lookups above, since it attaches listeners to the views they found.
        bindListeners();
    }

    public void setExamConfig(ExamConfig examConfig) {
        this.examConfig = examConfig;

        // EXAM_TYPE_REVIEW and EXAM_TYPE_CTHG only hide the checkbox and leave both title layouts
        // as the layout file set them; every other non-mock type shows the normal layout.
        if (this.examConfig.mExamType == ExamType.EXAM_TYPE_MNKS) {
            mockTitleLayout.setVisibility(VISIBLE);
            normalTitleLayout.setVisibility(GONE);
        } else if (this.examConfig.mExamType == ExamType.EXAM_TYPE_REVIEW ||
                this.examConfig.mExamType == ExamType.EXAM_TYPE_CTHG) {
            collectCheckBox.setVisibility(GONE);
        } else {
            normalTitleLayout.setVisibility(VISIBLE);
            mockTitleLayout.setVisibility(GONE);
        }
        // The title falls back in order: mTitle if non-empty, else the extra type's name, else the
        // exam type's name.
        if (TextUtils.isEmpty(this.examConfig.mTitle)) {
            if (this.examConfig.mExamExtraType != null) {
                titleText.setText(this.examConfig.mExamExtraType.name);
            } else {
                titleText.setText(this.examConfig.mExamType.name);
            }
        } else {
            titleText.setText(this.examConfig.mTitle);
        }
        // The checkbox mirrors studyMode. Its listener has no isPressed check, so if this call
        // changes the state it also posts a VisibilityEvent.
        collectCheckBox.setChecked(this.examConfig.studyMode);
    }

    /**
     * Each setter keeps a single listener, so calling this again replaces the listeners instead of
     * adding more.
     */
    public final void bindListeners() {
        collectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.getDefault().post(new VisibilityEvent(isChecked, examConfig.id));
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefreshEvent(examConfig.id));
            }
        });
        noteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PauseEvent(examConfig.id));
            }
        });
        reportButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ResumeEvent(examConfig.id));
            }
        });
    }

    public View getExamTitleView() {
        return rootView;
    }

    /**
     * Sets the text exactly as given; any time formatting is done by the caller.
     */
    public void setExamTime(String examTime) {
        examTimeText.setText(examTime);
    }
}
