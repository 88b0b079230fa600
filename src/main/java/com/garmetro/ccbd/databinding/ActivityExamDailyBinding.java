/*
 * Same scheme for R.layout.activity_exam_daily with five children. c inflates the layout without a
 * parent, and bind finds dailyButton, iv_avatar, tv_days, go_back_layout and tv_nickname in that
 * order, building the binding only when all five are present.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garmetro.ccbd.R;

/**
 * Typed handles to the views of R.layout.activity_exam_daily, under the short names ExamDailyActivity
 * uses: b the start button, c the avatar, d the day count, e the back button, f the nickname.
 */
public final class ActivityExamDailyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final FrameLayout e;

  @NonNull
  public final TextView f;

  /**
   * No checks happen here; only bind confirms that each view exists before calling this.
   */
  public ActivityExamDailyBinding(@NonNull LinearLayout rootView, @NonNull TextView b, @NonNull ImageView c,
      @NonNull TextView d, @NonNull FrameLayout e, @NonNull TextView f) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamDailyBinding c(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root unattached, so its layout_ attributes are not applied; the
    // caller adds it to a parent itself.
    View root = inflater.inflate(R.layout.activity_exam_daily, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityExamDailyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null from any lookup leaves the block with id still set to that lookup's id, skipping the
    // return.
    missingId: {
      id = R.id.dailyButton;
      TextView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.tv_days;
      TextView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.go_back_layout;
      FrameLayout e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new ActivityExamDailyBinding((LinearLayout) rootView, b, c, d, e, f);
    }
    // For example, a layout lacking tv_days yields b and c, then fails on d, and the message names
    // tv_days with its package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
