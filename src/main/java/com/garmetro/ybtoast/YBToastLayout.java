package com.garmetro.ybtoast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Outer container of a toast. setContent records a layout name (shown as the content
 * description) and a progress between 0 and 1, drawn as a bar along the bottom edge; dismiss
 * fades the toast out.
 */
public class YBToastLayout extends FrameLayout {
    private double progress;
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YBToastLayout(Context context) {
        this(context, null);
    }

    public YBToastLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        progressPaint.setColor(Color.WHITE);
    }

    public void setContent(String layout, double progress) {
        setContentDescription(layout);
        this.progress = Math.max(0d, Math.min(1d, progress));
        invalidate();
    }

    public void dismiss() {
        animate().alpha(0f).setDuration(200).start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (progress > 0) {
            float h = YBToast.dp2px(getContext(), 2f);
            canvas.drawRect(0, getHeight() - h, (float) (getWidth() * progress), getHeight(), progressPaint);
        }
    }
}
