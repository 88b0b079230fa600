/*
 * Lets the whole vertical layout scroll by at most the first child's height. A vertical drag is
 * taken from the children once it passes the touch slop and moves in a direction the layout can
 * still scroll, and it keeps scrolling the layout until the finger lifts. Showing the header again
 * also needs the helper to report that the inner content is at its top.
 */
package com.garmetro.ccbd.weight.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import app.common.core.view.scroll.ScrollHelper;

/**
 * Vertical layout whose first child is a header that scrolls away before the rest: dragging up
 * first hides the header, dragging down shows it again once the current scrollable page (see
 * getHelper) is back at its top. The children below the header get the full height.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollHelper helper = new ScrollHelper();
    private final int touchSlop;
    /**
     * The header height measured in onMeasure sets the scroll range from 0 to this value; the
     * range is 0 when there is no child.
     */
    private int maxScrollY;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollHelper getHelper() {
        return helper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxScrollY = header.getMeasuredHeight();
        } else {
            maxScrollY = 0;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The layout is measured with the visible height plus the header height, so the children
        // below the header fill the visible area once the header is scrolled away. A 1600 px
        // layout with a 400 px header measures 2000 px and scrolls from 0 to 400.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll is clamped here, including the scrollBy calls from onTouchEvent, so a long
        // drag stops at the header edges.
        super.scrollTo(x, Math.max(0, Math.min(maxScrollY, y)));
    }

    private boolean canTake(float dy) {
        // dy < 0: finger moves up, hide the header; dy > 0: finger moves down, show it again.
        return (dy < 0 && getScrollY() < maxScrollY) || (dy > 0 && getScrollY() > 0 && helper.isTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // dy is measured from the down point, so the slop counts over the whole gesture.
                // lastY is reset to the current point so the first scroll step does not jump by
                // the slop.
                if (Math.abs(dy) > touchSlop && canTake(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Once dragging, moves in either direction keep scrolling without checking canTake
                // again. A finger moving up gives a negative dy and a positive scroll, which hides
                // the header.
                if (dragging || canTake(dy)) {
                    dragging = true;
                    scrollBy(0, (int) -dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
