/*
 * The setters store the colour, value or title and call invalidate. onDraw recomputes the square
 * arc bounds from the current size each time, draws the full grey track and then the coloured
 * share over it, and writes the value and title centred. Arc and text sizes follow the smaller
 * side of the view.
 */
package com.garmetro.ccbd.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 270 degree arc gauge from 0 to 100: a grey track, the value's share of the arc in the set
 * colour, the value in the middle and a title under it.
 */
public class NewColorArcProgressBar extends View {
    /**
     * Angles run clockwise from three o'clock, so 135 starts at the lower left and the 270-degree
     * sweep ends at the lower right, leaving a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final float MAX_VALUE = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float currentValue;
    private String title = "";

    public NewColorArcProgressBar(Context context) {
        this(context, null);
    }

    public NewColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(10 * d);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(10 * d);
        progressPaint.setColor(Color.parseColor("#FFE100"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setColor(String color) {
        progressPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setTextColor(String color) {
        textPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setCurrentValues(float value) {
        // Values are clamped: 120 shows as 100 and -5 as 0.
        currentValue = Math.max(0f, Math.min(MAX_VALUE, value));
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = progressPaint.getStrokeWidth();
        // The stroke width is subtracted so that half the stroke on each edge stays inside the
        // view. A 200 by 300 view with a 30-pixel stroke gets a 170-pixel square centred in it.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // The sweep is 270 × value / 100, so a value of 40 draws 108 degrees.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * currentValue / MAX_VALUE, false, progressPaint);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        textPaint.setTextSize(size / 4f);
        // Whole values print without decimals (75 gives "75"), and others print with one decimal
        // (62.5 gives "62.5").
        String value = currentValue == (int) currentValue ? String.valueOf((int) currentValue) : String.format("%.1f", currentValue);
        // The baseline is lowered by a third of the text size so the digits sit roughly on the
        // centre line.
        canvas.drawText(value, cx, cy + textPaint.getTextSize() / 3f, textPaint);
        // The title uses a tenth of the square's size and sits a quarter of it below the centre,
        // under the value.
        textPaint.setTextSize(size / 10f);
        canvas.drawText(title, cx, cy + size / 4f, textPaint);
    }
}
