/*
 * Converts dp to pixels rounded to the nearest whole pixel: with density 1.5, 3 dp gives 4.5 + 0.5
 * = 5 px.
 */
package com.garmetro.ybscrollmenu.widget.magicindicator.buildins;

import android.content.Context;

/**
 * dp to px for the navigator views.
 */
public final class UIUtil {
    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5d);
    }
}
