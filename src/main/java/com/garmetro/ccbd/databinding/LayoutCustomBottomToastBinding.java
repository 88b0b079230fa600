/*
 * Wraps a single TextView as the binding root; getRoot returns the public, non-final rootView
 * field as it currently stands.
 */
package com.garmetro.ccbd.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCustomBottomToastBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
