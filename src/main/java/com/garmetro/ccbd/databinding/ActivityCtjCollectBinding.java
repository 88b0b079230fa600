/*
 * Wraps the view tree of R.layout.activity_ctj_collect in one object that holds a typed, final
 * field for each needed child: fourteen children plus the root. c inflates the layout and passes
 * the root to bind. bind looks up each child by id in the fixed order b to o, and it either
 * returns a complete binding or throws, so a caller never gets a binding with a null field.
 * getRoot hands back the root LinearLayout for the activity to show.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garmetro.ccbd.R;

/**
 * Typed handles to the views of R.layout.activity_ctj_collect, under the short names
 * CtjAndCollectActivity uses: b the clear button, c the all-time card, d the title image, e the
 * new-today badge, f the today card, g the back button, h the chapter list, i the all-time count, j the
 * all-time title, k the auto-remove setting row, l the list title, m the page title, n the today
 * count, o the today title.
 */
public final class ActivityCtjCollectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final RelativeLayout c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final View e;

  @NonNull
  public final RelativeLayout f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final RecyclerView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final RelativeLayout k;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  /**
   * Takes the views as given, with no lookup and no null check; bind is the path that checks them
   * first.
   */
  public ActivityCtjCollectBinding(@NonNull LinearLayout rootView, @NonNull TextView b,
      @NonNull RelativeLayout c, @NonNull ImageView d, @NonNull View e, @NonNull RelativeLayout f,
      @NonNull ImageView g, @NonNull RecyclerView h, @NonNull TextView i, @NonNull TextView j,
      @NonNull RelativeLayout k, @NonNull TextView l, @NonNull TextView m, @NonNull TextView n,
      @NonNull TextView o) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCtjCollectBinding c(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root is attached nowhere and its own
    // layout_ attributes are not applied; the caller must add the returned root to a parent
    // itself.
    View root = inflater.inflate(R.layout.activity_ctj_collect, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityCtjCollectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below it. Only the path
    // where all fourteen views are found reaches the return inside the block, and id still holds
    // the id of the lookup that failed.
    missingId: {
      // Lookups run in field order b to o, so when several views are absent, only the first one in
      // that order is named.
      id = R.id.btn_ctj_setting;
      TextView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.btn_qbl;
      RelativeLayout c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.iv_ctj_title_img;
      ImageView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.v_ctj_today_badge;
      View e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.btn_xxl;
      RelativeLayout f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.rv_ctj_reports;
      RecyclerView h = rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }

      id = R.id.tv_ctj_all_count;
      TextView i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      id = R.id.tv_ctj_all_title;
      TextView j = rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }

      id = R.id.llyt_ctj_setting;
      RelativeLayout k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }

      id = R.id.tv_ctj_detail_title;
      TextView l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }

      id = R.id.tv_ctj_title;
      TextView m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }

      id = R.id.tv_ctj_today_count;
      TextView n = rootView.findViewById(id);
      if (n == null) {
        break missingId;
      }

      id = R.id.tv_ctj_today_title;
      TextView o = rootView.findViewById(id);
      if (o == null) {
        break missingId;
      }

      // The root is cast, not checked: a root that is not a LinearLayout throws ClassCastException
      // here even when every child was found.
      return new ActivityCtjCollectBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i, j, k, l, m, n, o);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if b to h are found and tv_ctj_all_count is absent, the block breaks at i, and the
    // message ends with the full resource name of that id, package and type included.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
