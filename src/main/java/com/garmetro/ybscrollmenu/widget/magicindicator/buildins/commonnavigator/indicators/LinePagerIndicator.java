/*
 * CommonNavigator passes the measured title positions to onPositionDataProvide and calls
 * onPageScrolled with each pager position. From these the indicator computes one rounded rectangle
 * and an optional blended colour, then invalidates so onDraw paints it. The rectangle stays empty
 * until the first scroll call and is recomputed only on those calls, so setter changes show after
 * the next one.
 */
package com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * Line under the titles. Mode 0: as wide as the title view; 1: as wide as the title's text;
 * 2: fixed lineWidth, centred on the title. The start edge follows the start interpolator and
 * the end edge the end interpolator while the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * Values accepted by setMode; any other value falls back to the full title width.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    /**
     * Start and end edges can follow different curves; when they differ, the line's width changes
     * during a scroll instead of staying fixed.
     */
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    /**
     * Gap in pixels between the line's bottom and this view's bottom.
     */
    private float yOffset;
    private float lineHeight;
    /**
     * Used only in exact mode; the defaults are 3 dp high and 10 dp wide.
     */
    private float lineWidth;
    private float roundRadius;
    /**
     * Colours cycle by page index and blend between neighbouring pages; null or empty leaves the
     * paint colour unchanged.
     */
    private List<Integer> colors;
    /**
     * The same list instance the navigator refills on layout; it is not copied.
     */
    private List<PositionData> positionDataList;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the rectangle from the last scroll call; before any call it is empty.
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    private float leftOf(PositionData d) {
        if (mode == MODE_WRAP_CONTENT) {
            return d.contentLeft;
        } else if (mode == MODE_EXACTLY) {
            // Centres a lineWidth-wide line on the title: left 100, width 80 and lineWidth 30 give
            // 125 to 155.
            return d.left + (d.width() - lineWidth) / 2;
        }
        return d.left;
    }

    private float rightOf(PositionData d) {
        if (mode == MODE_WRAP_CONTENT) {
            return d.contentRight;
        } else if (mode == MODE_EXACTLY) {
            return d.left + (d.width() + lineWidth) / 2;
        }
        return d.right;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no positions yet, as before the first layout, there is nothing to place.
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        int last = positionDataList.size() - 1;
        // Positions are clamped to the list, so position -1 uses the first title, and at the last
        // title both ends coincide, keeping the line still.
        int cur = Math.min(Math.max(position, 0), last);
        int next = Math.min(Math.max(position + 1, 0), last);
        if (colors != null && !colors.isEmpty()) {
            // Math.abs and modulo cycle the colours: with three colours, position 4 blends colours
            // 1 and 2 by the offset.
            int c1 = colors.get(Math.abs(position) % colors.size());
            int c2 = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor((Integer) argbEvaluator.evaluate(positionOffset, c1, c2));
        }
        PositionData current = positionDataList.get(cur);
        PositionData nextData = positionDataList.get(next);
        float l1 = leftOf(current), r1 = rightOf(current);
        float l2 = leftOf(nextData), r2 = rightOf(nextData);
        // Each edge moves from the current title's edge toward the next one's by its interpolated
        // fraction: with linear curves, left edges of 100 and 300 at offset 0.5 give 200.
        lineRect.left = l1 + (l2 - l1) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = r1 + (r2 - r1) * endInterpolator.getInterpolation(positionOffset);
        lineRect.top = getHeight() - lineHeight - yOffset;
        lineRect.bottom = getHeight() - yOffset;
        // Requests a redraw so onDraw paints the new rectangle.
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // A null interpolator falls back to linear, so onPageScrolled never sees null.
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        // Wraps the arguments in a fixed-size list; calling with none leaves the colours empty and
        // the paint untouched.
        this.colors = Arrays.asList(colors);
    }
}
