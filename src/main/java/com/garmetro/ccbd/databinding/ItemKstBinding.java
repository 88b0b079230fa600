/*
 * Binds an item layout rooted in a ShadowLayout to a RecyclerView and a TextView. inflate builds
 * the view and passes it to bind. bind requires both children and throws a NullPointerException
 * naming whichever one it finds missing first.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;

public final class ItemKstBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final RecyclerView dataRv;

  @NonNull
  public final TextView pictorialTv;

  public ItemKstBinding(@NonNull ShadowLayout rootView, @NonNull RecyclerView dataRv,
      @NonNull TextView pictorialTv) {
    this.rootView = rootView;
    this.dataRv = dataRv;
    this.pictorialTv = pictorialTv;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKstBinding bind(@NonNull View rootView) {
    // The list is checked before the text view. If both are absent, id is 2131296899 at the throw,
    // so the message names the list.
    int id;
    missingId: {
      id = 2131296899;
      RecyclerView dataRv = rootView.findViewById(2131296899);
      if (dataRv != null) {
        id = 2131297174;
        TextView pictorialTv = rootView.findViewById(2131297174);
        if (pictorialTv != null) {
          // Casts the root to ShadowLayout after both lookups succeed. A root of another type
          // raises ClassCastException instead.
          return new ItemKstBinding((ShadowLayout) rootView, dataRv, pictorialTv);
        }
      }
      break missingId;
    }
    // Turns the ID left in id into its resource name for the error message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ItemKstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached and attaches below. The parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(2131492980, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemKstBinding.bind(root);
  }
}
