/*
 * Wraps a FrameLayout as a view binding whose getRoot returns the public, non-final rootView field
 * as currently assigned.
 */
package com.garmetro.ccbd.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetExamViewBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
