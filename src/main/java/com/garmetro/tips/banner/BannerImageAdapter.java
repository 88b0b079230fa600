/*
 * Fills each banner page's ImageView with the drawable its BannerItem already holds; no image
 * loading happens here.
 */
package com.garmetro.tips.banner;

import android.widget.ImageView;

/**
 * Shows the drawable each BannerItem already holds.
 */
public class BannerImageAdapter<T extends BannerItem> implements BGABanner.Adapter<ImageView, T> {

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, T model, int position) {
        // Without a model or a loaded drawable, the view keeps whatever image it already shows.
        if (model != null && model.getResource() != null) {
            itemView.setImageDrawable(model.getResource());
        }
    }
}
