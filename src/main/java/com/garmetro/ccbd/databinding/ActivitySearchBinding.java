/*
 * Single-field view binding: getRoot returns the public LinearLayout rootLayout, which can be
 * reassigned since it is not final.
 */
package com.garmetro.ccbd.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 搜索界面
 */
public final class ActivitySearchBinding implements ViewBinding {

    @NonNull
    public LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
