/*
 * Exposes a RelativeLayout as a binding root through a public, reassignable field that getRoot
 * returns with no checks.
 */
package com.garmetro.ccbd.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBottomSheetGridHeaderBinding implements ViewBinding {
  @NonNull
  public RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
