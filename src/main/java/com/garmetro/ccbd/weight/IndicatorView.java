/*
 * initIndicators stores the two drawables and the alpha, builds one ImageView per page, and then
 * calls setCurrentIndicator. Later calls to setCurrentIndicator repaint every dot from those
 * stored drawables. Before initIndicators runs there are no dots, so setCurrentIndicator changes
 * nothing.
 */
package com.garmetro.ccbd.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of page dots: the current page shows the focused drawable, the others the normal drawable
 * at the given alpha.
 */
public class IndicatorView extends LinearLayout {
    private Drawable focusedDrawable;
    private Drawable normalDrawable;
    private float normalAlpha = 1f;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initIndicators(int count, int current, Drawable focused, Drawable normal, float alpha) {
        focusedDrawable = focused;
        normalDrawable = normal;
        normalAlpha = alpha;
        removeAllViews();
        // 3 dp on each side, so neighbouring dots sit 6 dp apart.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(dot, lp);
        }
        setCurrentIndicator(current);
    }

    public void setCurrentIndicator(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView dot = (ImageView) getChildAt(i);
            // An index outside 0 to count-1 leaves every dot in the normal style.
            if (i == current) {
                // Each dot gets its own mutated copy from the drawable's constant state, so state
                // changes on one dot's drawable do not reach the others. A drawable without a
                // constant state is shared as it is.
                dot.setImageDrawable(focusedDrawable == null ? null : focusedDrawable.getConstantState() != null ? focusedDrawable.getConstantState().newDrawable().mutate() : focusedDrawable);
                dot.setAlpha(1f);
            } else {
                dot.setImageDrawable(normalDrawable == null ? null : normalDrawable.getConstantState() != null ? normalDrawable.getConstantState().newDrawable().mutate() : normalDrawable);
                dot.setAlpha(normalAlpha);
            }
        }
    }
}
