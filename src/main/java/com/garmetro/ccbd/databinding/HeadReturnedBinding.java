/*
 * Exposes an ImageButton as a binding root through a public, reassignable field that getRoot
 * returns as is.
 */
package com.garmetro.ccbd.databinding;

import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HeadReturnedBinding implements ViewBinding {
  @NonNull
  public ImageButton root;

  @Override
  @NonNull
  public ImageButton getRoot() {
    return root;
  }
}
