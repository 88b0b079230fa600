/*
 * Adds smooth scrolling with a caller-chosen duration through a separate Scroller.
 * scrollSmoothlyBy starts the Scroller and invalidates. computeScroll, run during drawing, moves
 * the view to each computed position and asks for another frame until the Scroller finishes.
 */
package com.garmetro.ccbd.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class CustomScrollView extends NestedScrollView {
    public Scroller scroller;

    public CustomScrollView(@NonNull Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public CustomScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public CustomScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    public void scrollSmoothlyBy(int dx, int dy, int duration) {
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();
    }

    /**
     * Turns an absolute target into a delta: from y 200 to 500 gives dy 300.
     */
    public void scrollSmoothlyTo(int x, int y, int duration) {
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        scrollSmoothlyBy(dx, dy, duration);
    }

    @Override
    public void computeScroll() {
        // Returns false once the scroll ends, which stops the chain of postInvalidate frames;
        // after that, only the superclass scrolling runs.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }
}
