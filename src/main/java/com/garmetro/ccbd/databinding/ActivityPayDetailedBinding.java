/*
 * View binding with a single LinearLayout root stored in a public field, which getRoot returns
 * unchanged to callers.
 */
package com.garmetro.ccbd.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 支付明细界面
 */
public final class ActivityPayDetailedBinding implements ViewBinding {

    @NonNull
    public LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
