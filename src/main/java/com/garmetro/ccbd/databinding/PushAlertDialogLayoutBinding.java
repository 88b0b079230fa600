/*
 * Exposes a RelativeLayout root through getRoot, which returns the public, non-final rootView
 * field without any checks.
 */
package com.garmetro.ccbd.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PushAlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
