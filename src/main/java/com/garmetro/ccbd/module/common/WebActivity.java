/*
 * Inflates a layout holding an X5WebView, looks that view up, then calls initViews, initData and
 * initListeners in that order; all three are empty here, so the activity only shows the layout.
 */
package com.garmetro.ccbd.module.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.weight.web.X5WebView;

public class WebActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_acitvity);

        X5WebView webViewWegWeb = (X5WebView) findViewById(R.id.webViewWegWeb);

        initViews();
        initData();
        initListeners();
    }

    public void initViews() {}

    public void initListeners() {}

    public void initData() {}

}
