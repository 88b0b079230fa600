/*
 * Holds one RelativeLayout root in a public, non-final field and returns it from getRoot for view
 * binding callers.
 */
package com.garmetro.ccbd.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 主界面
 */
public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    public RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
