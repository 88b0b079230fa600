/*
 * Banner entry for an image URL. The URL goes into i and bannerUrl returns it. u holds the jump
 * link, and a loaded Drawable can be stored here and read back.
 */
package com.garmetro.ccbd.module.main;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

import com.garmetro.tips.banner.BannerItem;

@Keep
public class ImageBeans implements BannerItem {
    /** 图片地址 */
    public String i;
    /** 跳转链接 */
    public String u;
    public Drawable drawable;

    public ImageBeans(String url) {
        super();
        this.i = url;
    }

    @Override
    public int resId() {
        // 0 is not a valid Android resource id, so it signals that no local image exists and the
        // URL is the source.
        return 0;
    }

    @Override
    public String bannerUrl() {
        return this.i;
    }

    /**
     * Not part of the overridden set; returns u, which the constructor never sets, so it stays
     * null until assigned.
     */
    public String bannerScheme() {
        return u;
    }

    @Override
    public void setResource(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getResource() {
        return drawable;
    }
}
