/*
 * getRoot returns the LinearLayout held in the public rootLayout field; this binding exposes no
 * other views.
 */
package com.garmetro.ccbd.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Web界面
 */
public final class ActivityWebBinding implements ViewBinding {

    @NonNull
    public LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
