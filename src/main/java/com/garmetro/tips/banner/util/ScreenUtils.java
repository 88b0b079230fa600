/*
 * Returns the current display width in pixels, read from the context's display metrics, through a
 * static-only holder that cannot be instantiated.
 */
package com.garmetro.tips.banner.util;

import android.content.Context;

/**
 * Screen size in px.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
