/*
 * Binds a ConstraintLayout item layout to an image view and three text views. Only the
 * three-argument inflate exists, and it passes the new root to bind. bind checks the four children
 * in order and throws a NullPointerException naming the first missing ID. Only the text views are
 * exposed as fields.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCtjCollectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCheckTv;

  @NonNull
  public final TextView itemItemTv;

  @NonNull
  public final TextView itemMessageTv;

  /**
   * Stores the three text views under their parameter names. The image view argument is not kept
   * in any field.
   */
  public ItemCtjCollectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delImg,
      @NonNull TextView itemCheckTv, @NonNull TextView itemItemTv, @NonNull TextView itemMessageTv) {
    this.rootView = rootView;
    this.itemCheckTv = itemCheckTv;
    this.itemItemTv = itemItemTv;
    this.itemMessageTv = itemMessageTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCtjCollectBinding bind(@NonNull View rootView) {
    // The image lookup runs first and must succeed before any text view is checked. For example,
    // if the image and first text view exist but the second text view is absent, id is 2131297106
    // when the throw runs.
    int id;
    missingId: {
      id = 2131296993;
      ImageView delImg = rootView.findViewById(2131296993);
      if (delImg != null) {
        id = 2131297082;
        TextView itemCheckTv = rootView.findViewById(2131297082);
        if (itemCheckTv != null) {
          id = 2131297106;
          TextView itemItemTv = rootView.findViewById(2131297106);
          if (itemItemTv != null) {
            id = 2131297174;
            TextView itemMessageTv = rootView.findViewById(2131297174);
            if (itemMessageTv != null) {
              // The ConstraintLayout cast happens only after all four lookups succeed.
              return new ItemCtjCollectBinding((ConstraintLayout) rootView, delImg, itemCheckTv,
                  itemItemTv, itemMessageTv);
            }
          }
        }
      }
      break missingId;
    }
    // Names the missing view by turning the ID left in id into its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ItemCtjCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at inflation, and attaching happens afterwards.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(2131492976, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemCtjCollectBinding.bind(root);
  }
}
