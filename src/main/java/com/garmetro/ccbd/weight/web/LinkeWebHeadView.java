package com.garmetro.ccbd.weight.web;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header of the web page: names the host the page comes from and the pull state.
 */
public class LinkeWebHeadView extends LinearLayout implements PtrUIHandler {
    private final TextView headText;
    private final TextView stateText;

    public LinkeWebHeadView(Context context) {
        this(context, null);
    }

    public LinkeWebHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        headText = new TextView(context);
        headText.setTextColor(Color.parseColor("#999999"));
        headText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headText.setGravity(Gravity.CENTER);
        headText.setVisibility(GONE);
        addView(headText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        stateText = new TextView(context);
        stateText.setTextColor(Color.parseColor("#999999"));
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        stateText.setGravity(Gravity.CENTER);
        stateText.setText("下拉刷新");
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows "网页由 host 提供" for the page url. */
    public void setHeadText(String url) {
        String host = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                host = Uri.parse(url).getHost();
            } catch (Exception ignore) {
            }
        }
        if (TextUtils.isEmpty(host)) {
            headText.setVisibility(GONE);
        } else {
            headText.setText("网页由 " + host + " 提供");
            headText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        stateText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        stateText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        stateText.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stateText.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        stateText.setText(indicator.getCurrentPosY() >= frame.getOffsetToRefresh() ? "释放刷新" : "下拉刷新");
    }
}
