/*
 * Gives typed access to the RelativeLayout root and the five children of the item_video_list
 * layout: a card, two images and two text views. inflate inflates without attaching, adds the root
 * to the parent only when asked, and passes it to bind. bind checks the children in a fixed order,
 * keeping the ID of the current lookup in id, and either returns a binding or throws.
 */
package com.garmetro.ccbd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.garmetro.ccbd.R;

public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cardInfo;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public ItemVideoListBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardInfo,
      @NonNull ImageView coverImage, @NonNull ImageView thumbnail, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cardInfo = cardInfo;
    this.coverImage = coverImage;
    this.thumbnail = thumbnail;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided in the step below rather than by the inflater; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run cardInfo, coverImage, thumbnail, subtitleText, titleText; for example, with
    // thumbnail and titleText both absent, the message names only thumbnail.
    missingId: {
      id = R.id.cardInfo;
      CardView cardInfo = rootView.findViewById(id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root view must itself be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemVideoListBinding((RelativeLayout) rootView, cardInfo, coverImage, thumbnail,
          subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
