/*
 * Exposes a RelativeLayout root through getRoot, which simply returns the public rootLayout field;
 * nothing here inflates or checks it.
 */
package com.garmetro.ccbd.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 静态图片多张展示界面
 */
public final class ActivityImagePager1Binding implements ViewBinding {

    @NonNull
    public RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
