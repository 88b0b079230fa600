/*
 * Binds a ConstraintLayout item layout to a progress bar and several text views. The only inflate
 * method delegates to bind. bind looks up six children by ID in order and throws a
 * NullPointerException naming the first one missing. Field names do not follow parameter names, so
 * read the constructor before relying on which view a field holds.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemChapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView thirdText;

  /**
   * Parameters map onto fields as follows: finishProgress goes to progressBar, finishTv to
   * firstText, itemHeader2Stv to secondText, itemHeader3Tv to fourthText and plateNameTv to
   * thirdText.
   */
  public ItemChapterBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar finishProgress,
      @NonNull TextView finishNumTv, @NonNull TextView finishTv, @NonNull TextView itemHeader2Stv,
      @NonNull TextView itemHeader3Tv, @NonNull TextView plateNameTv) {
    this.rootView = rootView;
    this.progressBar = finishProgress;
    this.firstText = finishTv;
    this.secondText = itemHeader2Stv;
    this.fourthText = itemHeader3Tv;
    this.thirdText = plateNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if the progress bar and first two text views
    // exist but the third text view does not, id is 2131297136 at the throw.
    int id;
    missingId: {
      id = 2131296761;
      ProgressBar finishProgress = rootView.findViewById(2131296761);
      if (finishProgress != null) {
        id = 2131296993;
        TextView finishNumTv = rootView.findViewById(2131296993);
        if (finishNumTv != null) {
          id = 2131297106;
          TextView finishTv = rootView.findViewById(2131297106);
          if (finishTv != null) {
            id = 2131297136;
            TextView itemHeader2Stv = rootView.findViewById(2131297136);
            if (itemHeader2Stv != null) {
              id = 2131297174;
              TextView itemHeader3Tv = rootView.findViewById(2131297174);
              if (itemHeader3Tv != null) {
                id = 2131297200;
                TextView plateNameTv = rootView.findViewById(2131297200);
                if (plateNameTv != null) {
                  // Casts the root to ConstraintLayout only after every child has been found. A
                  // root of another type raises ClassCastException at this point instead of the
                  // missing-view error.
                  return new ItemChapterBinding((ConstraintLayout) rootView, finishProgress,
                      finishNumTv, finishTv, itemHeader2Stv, itemHeader3Tv, plateNameTv);
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // Resolves the ID left in id to its resource name so the message identifies the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually below. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(2131492975, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemChapterBinding.bind(root);
  }
}
