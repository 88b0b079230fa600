/*
 * Extends the text pull header with an extra line above it that names the host of the loaded page;
 * the line stays hidden until a url with a host is given.
 */
package com.garmetro.ccbd.weight.web;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.garmetro.ccbd.weight.ptr.CustomCommonHeader;

/**
 * Pull-to-refresh header of the web page: names the host the page comes from above the pull state.
 */
public class LinkeWebHeadView extends CustomCommonHeader {
    private final TextView headText;

    public LinkeWebHeadView(Context context) {
        this(context, null);
    }

    public LinkeWebHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        headText = new TextView(context);
        headText.setTextColor(Color.parseColor("#999999"));
        headText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headText.setGravity(Gravity.CENTER);
        headText.setVisibility(GONE);
        // Index 0 places the host line above the pull-state text that the parent constructor
        // added.
        addView(headText, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows "网页由 host 提供" for the page url. */
    public void setHeadText(String url) {
        String host = null;
        // An empty url, one that fails to parse, or one without a host, such as a relative path,
        // hides the line instead of showing an empty host.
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
}
