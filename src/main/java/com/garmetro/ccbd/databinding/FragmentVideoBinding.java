/*
 * Binds a layout whose root is a NestedScrollView to typed references for a frame, four linear
 * sections, two lists and a shadow container. Both inflate methods end in bind, and callers can
 * also pass an already inflated root straight to bind. bind looks up each child by ID in a fixed
 * order and throws a NullPointerException naming the first ID it cannot find. A binding returned
 * from bind therefore holds a non-null reference for every field, and none of the fields can be
 * reassigned afterwards.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final FrameLayout layTv;

  @NonNull
  public final LinearLayout layTvRoot1;

  @NonNull
  public final LinearLayout layTvRoot2;

  @NonNull
  public final LinearLayout layTvRoot3;

  @NonNull
  public final LinearLayout layTvRoot4;

  /**
   * Same object as rootView, because bind casts the root itself here instead of looking up a
   * child.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView video1;

  @NonNull
  public final RecyclerView video2;

  @NonNull
  public final ShadowLayout video3;

  public FragmentVideoBinding(@NonNull NestedScrollView rootView, @NonNull FrameLayout layTv,
      @NonNull LinearLayout layTvRoot1, @NonNull LinearLayout layTvRoot2,
      @NonNull LinearLayout layTvRoot3, @NonNull LinearLayout layTvRoot4,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView video1, @NonNull RecyclerView video2,
      @NonNull ShadowLayout video3) {
    this.rootView = rootView;
    this.layTv = layTv;
    this.layTvRoot1 = layTvRoot1;
    this.layTvRoot2 = layTvRoot2;
    this.layTvRoot3 = layTvRoot3;
    this.layTvRoot4 = layTvRoot4;
    this.scrollView = scrollView;
    this.video1 = video1;
    this.video2 = video2;
    this.video3 = video3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // id is reassigned just before each lookup. When a lookup returns null, id still holds that
    // view's ID as control leaves the nested ifs for the throw.
    int id;
    missingId: {
      id = 2131296485;
      FrameLayout layTv = rootView.findViewById(2131296485);
      if (layTv != null) {
        id = 2131296643;
        LinearLayout layTvRoot1 = rootView.findViewById(2131296643);
        if (layTvRoot1 != null) {
          id = 2131296644;
          LinearLayout layTvRoot2 = rootView.findViewById(2131296644);
          if (layTvRoot2 != null) {
            id = 2131296645;
            LinearLayout layTvRoot3 = rootView.findViewById(2131296645);
            if (layTvRoot3 != null) {
              id = 2131296646;
              LinearLayout layTvRoot4 = rootView.findViewById(2131296646);
              if (layTvRoot4 != null) {
                // No lookup is needed, so id keeps the previous value. This cast, like the one in
                // the return below, raises ClassCastException if the root passed in is not a
                // NestedScrollView.
                NestedScrollView scrollView = (NestedScrollView) rootView;
                id = 2131296898;
                RecyclerView video1 = rootView.findViewById(2131296898);
                if (video1 != null) {
                  id = 2131296900;
                  RecyclerView video2 = rootView.findViewById(2131296900);
                  if (video2 != null) {
                    id = 2131296951;
                    ShadowLayout video3 = rootView.findViewById(2131296951);
                    if (video3 != null) {
                      return new FragmentVideoBinding((NestedScrollView) rootView, layTv,
                          layTvRoot1, layTvRoot2, layTvRoot3, layTvRoot4, scrollView, video1, video2,
                          video3);
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when some lookup returned null. Leaving the labelled block sends control to
      // the throw below.
      break missingId;
    }
    // getResourceName turns the numeric ID left in id into its resource name, so the message says
    // which view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent is used only to build
    // layout params. Attaching is done separately below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(2131492963, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentVideoBinding.bind(root);
  }
}
