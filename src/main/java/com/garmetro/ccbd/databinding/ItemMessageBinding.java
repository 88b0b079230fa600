package com.garmetro.ccbd.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;

/**
 * Exposes a ShadowLayout as a binding root through a public, mutable field that getRoot returns as
 * is.
 */
public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  public ShadowLayout root;

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return root;
  }
}
