/*
 * Exposes a LimitLayout as a binding root through a public, mutable field that getRoot returns
 * directly.
 */
package com.garmetro.ccbd.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garmetro.ccbd.weight.LimitLayout;

public final class ItemFlowBinding implements ViewBinding {
  @NonNull
  public LimitLayout root;

  @Override
  @NonNull
  public LimitLayout getRoot() {
    return root;
  }
}
