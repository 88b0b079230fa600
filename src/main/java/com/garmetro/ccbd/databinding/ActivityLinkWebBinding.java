/*
 * View binding whose root is a CoordinatorLayout; getRoot returns the public rootLayout field, so
 * callers see whatever value was assigned.
 */
package com.garmetro.ccbd.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Web浏览器
 */
public final class ActivityLinkWebBinding implements ViewBinding {

    @NonNull
    public CoordinatorLayout rootLayout;

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
