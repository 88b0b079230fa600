package com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Title that switches between the normal and selected colour at the half-way point of a scroll.
 * The selected title is bold; unselected titles are bold too when boldNormal is set.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    private final boolean boldNormal;

    public ColorFlipPagerTitleView(Context context, boolean boldNormal) {
        super(context);
        this.boldNormal = boldNormal;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(boldNormal ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (leavePercent >= 0.5f) {
            onDeselected(index, totalCount);
        } else {
            onSelected(index, totalCount);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= 0.5f) {
            onSelected(index, totalCount);
        } else {
            onDeselected(index, totalCount);
        }
    }
}
