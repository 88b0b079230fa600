/*
 * Wraps a ConstraintLayout root for view binding; getRoot returns the public rootLayout field with
 * no inflation or checking.
 */
package com.garmetro.ccbd.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 时间选择
 */
public final class DialogTimepickBinding implements ViewBinding {

    @NonNull
    public ConstraintLayout rootLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
