/*
 * View binding whose root is a ScrollView; getRoot returns the public rootLayout field directly,
 * with no inflation or lookup.
 */
package com.garmetro.ccbd.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 设置界面
 */
public final class ActivitySettingBinding implements ViewBinding {

    @NonNull
    public ScrollView rootLayout;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootLayout;
    }
}
