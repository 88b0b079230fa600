/*
 * View binding whose root is a CardView; getRoot returns the public rootLayout field, which is the
 * class's only state.
 */
package com.garmetro.ccbd.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * 自定义dialog布局样式
 */
public final class DialogCustomBinding implements ViewBinding {

    @NonNull
    public CardView rootLayout;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootLayout;
    }
}
