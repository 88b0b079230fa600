/*
 * Wraps a ScrollView as a view binding; getRoot returns whatever the public, non-final rootView
 * field currently holds.
 */
package com.garmetro.ccbd.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ShareExamResultBinding implements ViewBinding {
  @NonNull
  public ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
