/*
 * Renders a question for sharing by letting ExamView bind the data first and then restyling the
 * result. The header turns blue, all six option layouts get a white-outline background, and the
 * submit button is hidden.
 */
package com.garmetro.ccbd.module.exam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.exam.bean.ExamData;

public class ExamShareView extends ExamView {

    public ExamShareView(Context context) {
        super(context);
    }

    public ExamShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExamShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View headerView;

    @Override
    public void setExamData(ExamData examData) {
        // The base class must populate first, because the restyling below overwrites whatever
        // backgrounds it set. header_layout is looked up again on every call.
        super.setExamData(examData);

        headerView = findViewById(R.id.header_layout);
        headerView.setBackgroundColor(getResources().getColor(R.color.color_base_blue_4));

        optionALayout.setBackgroundResource(R.drawable.common_shape_outline_ffffff_r6);
        optionBLayout.setBackgroundResource(R.drawable.common_shape_outline_ffffff_r6);
        optionCLayout.setBackgroundResource(R.drawable.common_shape_outline_ffffff_r6);
        optionDLayout.setBackgroundResource(R.drawable.common_shape_outline_ffffff_r6);
        optionELayout.setBackgroundResource(R.drawable.common_shape_outline_ffffff_r6);
        optionFLayout.setBackgroundResource(R.drawable.common_shape_outline_ffffff_r6);

        if (submitButton != null) {
            submitButton.setVisibility(GONE);
        }
    }
}
