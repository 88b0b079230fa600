/*
 * Keeps a FrameLayout root in the public rootLayout field and returns it from getRoot, without any
 * view lookup.
 */
package com.garmetro.ccbd.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 考试状态选择
 */
public final class DialogExamStateBinding implements ViewBinding {

    @NonNull
    public FrameLayout rootLayout;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
