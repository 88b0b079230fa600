package com.garmetro.ccbd.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that is never wider than half the screen, so one long entry of a flow list cannot fill a
 * whole row.
 */
public class LimitLayout extends FrameLayout {

    public LimitLayout(Context context) {
        super(context);
    }

    public LimitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int limit = getResources().getDisplayMetrics().widthPixels / 2;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.UNSPECIFIED || size > limit) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(limit, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
