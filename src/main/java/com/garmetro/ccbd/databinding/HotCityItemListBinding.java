/*
 * Exposes a FrameLayout as a binding root through a public, mutable field that getRoot returns
 * unchanged.
 */
package com.garmetro.ccbd.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HotCityItemListBinding implements ViewBinding {
  @NonNull
  public FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
