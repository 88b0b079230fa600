/*
 * View binding whose root is a FrameLayout; getRoot returns the public rootLayout field, the
 * class's only state.
 */
package com.garmetro.ccbd.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * fragment_image_detail1.xml
 */
public final class FragmentImageDetail1Binding implements ViewBinding {

    @NonNull
    public FrameLayout rootLayout;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
