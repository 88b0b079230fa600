/*
 * Draws a ring track and, over it, an arc from 12 o'clock going clockwise. setProgress animates
 * the arc's sweep from zero to progress times 360 degrees, and each animation frame stores the
 * angle and redraws. onSizeChanged caches the size for onDraw, which insets both shapes by half
 * the stroke so the stroke stays inside the view.
 */
package com.garmetro.ccbd.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.DensityUtil;

public class CircleProgressView extends View {

    public Paint backgroundPaint, progressPaint;

    public Context context;

    public int viewWidth = 0, viewHeight = 0;

    /**
     * Angle in degrees drawn now, written by the animator on each frame.
     */
    public float sweepAngle = 0;

    public float targetAngle = 0;

    //圆环线宽度
    public int strokeWidthDp = 8;

    public ValueAnimator progressAnimator;

    public CircleProgressView(Context context) {
        super(context);
        backgroundPaint = new Paint();
        progressPaint = new Paint();
        initPaints(context);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint = new Paint();
        progressPaint = new Paint();
        initPaints(context);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint = new Paint();
        progressPaint = new Paint();
        initPaints(context);
    }

    /**
     * Both paints get the same stroke width and round caps and differ only in color.
     */
    public void initPaints(Context context) {
        this.context = context;
        backgroundPaint.setStrokeWidth(DensityUtil.dip2px(context, strokeWidthDp));
        backgroundPaint.setColor(Color.parseColor("#f2f2f2"));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint.setAntiAlias(true);

        progressPaint.setColor(Color.parseColor("#ffe100"));
        progressPaint.setStrokeWidth(DensityUtil.dip2px(this.context, strokeWidthDp));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint.setAntiAlias(true);
    }

    /**
     * Each frame stores the animated value and invalidates, so onDraw repaints with the new sweep.
     */
    public final void animateSweep(float from, float to, int time) {
        progressAnimator = ValueAnimator.ofFloat(from, to);
        progressAnimator.setDuration(time);
        progressAnimator.setTarget(sweepAngle);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (float)animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // strokeWidthDp / 2 uses integer division: 8 gives 4dp, which is 12px at density 3, so a
        // 300px view gets radius 138. The radius uses width only, while the arc's oval uses both
        // width and height, so they line up when the view is square.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - DensityUtil.dip2px(context, strokeWidthDp / 2), backgroundPaint);
        float halfStrokeWidth = DensityUtil.dip2px(context, strokeWidthDp / 2);
        RectF rectF = new RectF(halfStrokeWidth, halfStrokeWidth, viewWidth - halfStrokeWidth, viewHeight - halfStrokeWidth);
        // -90 starts at the top, and a positive sweep runs clockwise.
        canvas.drawArc(rectF, -90, sweepAngle, false, progressPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }

    public void setProgress(float progress) {
        // Always animates from zero over 750 ms; a progress of 0.25 sweeps to 90 degrees.
        targetAngle = 360f * progress;
        sweepAngle = 0f;
        animateSweep(0f, targetAngle, 750);
    }
}
