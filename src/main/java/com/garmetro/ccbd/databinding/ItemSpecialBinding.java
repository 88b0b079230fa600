/*
 * Binds an item layout rooted in a ShadowLayout to three TextViews. inflate builds the view and
 * passes it to bind. bind looks the children up in order and returns a binding only when all three
 * exist. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;

public final class ItemSpecialBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final TextView itemCheckTv;

  @NonNull
  public final TextView itemItemTv;

  @NonNull
  public final TextView itemMessageTv;

  public ItemSpecialBinding(@NonNull ShadowLayout rootView, @NonNull TextView itemCheckTv,
      @NonNull TextView itemItemTv, @NonNull TextView itemMessageTv) {
    this.rootView = rootView;
    this.itemCheckTv = itemCheckTv;
    this.itemItemTv = itemItemTv;
    this.itemMessageTv = itemMessageTv;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialBinding bind(@NonNull View rootView) {
    // The order of lookups decides which ID the error reports. For example, if the second and
    // third text views are both missing, id is 2131297106 at the throw, because the chain stops at
    // the first null.
    int id;
    missingId: {
      id = 2131297082;
      TextView itemCheckTv = rootView.findViewById(2131297082);
      if (itemCheckTv != null) {
        id = 2131297106;
        TextView itemItemTv = rootView.findViewById(2131297106);
        if (itemItemTv != null) {
          id = 2131297174;
          TextView itemMessageTv = rootView.findViewById(2131297174);
          if (itemMessageTv != null) {
            // Casts the root to ShadowLayout only after all three children are found. Any other
            // root type raises ClassCastException here.
            return new ItemSpecialBinding((ShadowLayout) rootView, itemCheckTv, itemItemTv,
                itemMessageTv);
          }
        }
      }
      break missingId;
    }
    // Converts the ID left in id to its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ItemSpecialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, then attaches manually when requested. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(2131492987, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemSpecialBinding.bind(root);
  }
}
