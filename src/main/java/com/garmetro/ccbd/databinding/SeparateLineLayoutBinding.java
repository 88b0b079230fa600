/*
 * Wraps a plain View as the binding root; getRoot returns the public, non-final rootView field as
 * it stands.
 */
package com.garmetro.ccbd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SeparateLineLayoutBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
