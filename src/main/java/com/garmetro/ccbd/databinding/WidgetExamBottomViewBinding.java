/*
 * Wraps a LinearLayout as a view binding; getRoot returns whatever the public, reassignable
 * rootView field currently holds.
 */
package com.garmetro.ccbd.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetExamBottomViewBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
