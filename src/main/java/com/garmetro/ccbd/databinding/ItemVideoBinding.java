/*
 * Gives typed access to the card root, the image and the two text views of the item_video layout.
 * inflate always inflates without attaching, adds the root to the parent only when asked, and then
 * hands it to bind. bind looks up each child by ID in a fixed order and either builds the binding
 * or throws; the fields are final and set once in the constructor.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.garmetro.ccbd.R;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView infoText;

  public ItemVideoBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull TextView titleText, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that attachment happens only in the step below; if attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      // The root must itself be a CardView, otherwise this cast throws ClassCastException even
      // though all three children were found.
      return new ItemVideoBinding((CardView) rootView, image, titleText, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
