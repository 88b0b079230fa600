package com.garmetro.tips.banner;

import android.graphics.drawable.Drawable;

/**
 * One picture of a banner: a url or a drawable resource id, plus the loaded drawable.
 */
public interface BannerItem {
    int resId();

    String bannerUrl();

    void setResource(Drawable drawable);

    Drawable getResource();
}
