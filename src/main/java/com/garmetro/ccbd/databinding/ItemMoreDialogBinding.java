package com.garmetro.ccbd.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes a TextView as a binding root through a public, mutable field that getRoot returns
 * directly.
 */
public final class ItemMoreDialogBinding implements ViewBinding {
  @NonNull
  public TextView root;

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }
}
