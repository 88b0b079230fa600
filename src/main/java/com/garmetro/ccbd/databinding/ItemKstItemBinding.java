/*
 * Binds a RelativeLayout item layout to two TextViews. inflate creates the view and delegates to
 * bind, which requires both children. When a child is missing, bind throws a NullPointerException
 * naming the first ID not found.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemKstItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView subjectTv;

  @NonNull
  public final TextView testTv;

  public ItemKstItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView subjectTv,
      @NonNull TextView testTv) {
    this.rootView = rootView;
    this.subjectTv = subjectTv;
    this.testTv = testTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKstItemBinding bind(@NonNull View rootView) {
    // subjectTv is checked first. If it is missing, id is 2131297080 at the throw, and testTv is
    // never looked up.
    int id;
    missingId: {
      id = 2131297080;
      TextView subjectTv = rootView.findViewById(2131297080);
      if (subjectTv != null) {
        id = 2131297106;
        TextView testTv = rootView.findViewById(2131297106);
        if (testTv != null) {
          // Casts the root to RelativeLayout once both text views are found. A different root type
          // raises ClassCastException instead.
          return new ItemKstItemBinding((RelativeLayout) rootView, subjectTv, testTv);
        }
      }
      break missingId;
    }
    // The resource name of the ID left in id goes into the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ItemKstItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(2131492981, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemKstItemBinding.bind(root);
  }
}
