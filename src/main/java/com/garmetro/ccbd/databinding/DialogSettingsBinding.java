/*
 * View binding whose only state is a RelativeLayout root in a public field, returned unchanged by
 * getRoot.
 */
package com.garmetro.ccbd.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 设置dialog
 */
public final class DialogSettingsBinding implements ViewBinding {

    @NonNull
    public RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
