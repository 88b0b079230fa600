/*
 * Pull-to-refresh header with one centred grey line of text that the refresh frame's callbacks
 * rewrite. It shows the pull prompt on reset and prepare, a refreshing message once refresh begins
 * and a done message on completion; while pulling it switches between the pull prompt and a
 * release prompt.
 */
package com.garmetro.ccbd.weight.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header that tells the pull state in a line of text.
 */
public class CustomCommonHeader extends LinearLayout implements PtrUIHandler {
    private final TextView textView;

    public CustomCommonHeader(Context context) {
        this(context, null);
    }

    public CustomCommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        // The text view is the header's only child here; LinkeWebHeadView inserts its host line
        // before it.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        textView.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        textView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Position changes outside the prepare status are ignored, so the texts set by
        // onUIRefreshBegin and onUIRefreshComplete stay while the header moves.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        // Once the pull reaches the frame's refresh offset the text asks the user to release, and
        // pulling back above that offset restores the pull prompt.
        if (indicator.getCurrentPosY() >= frame.getOffsetToRefresh()) {
            textView.setText("释放刷新");
        } else {
            textView.setText("下拉刷新");
        }
    }
}
