/*
 * Draws the scan overlay from the current view size and keeps animating by posting a redraw of the
 * scan square every 20 ms from onDraw itself. The sweep position lineTop is the only state carried
 * between draws.
 */
package com.garmetro.ccbd.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: the scan square in the middle with the rest darkened, its
 * corners, and a line that sweeps down the square while scanning.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int lineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        // The square is 5/8 of the shorter side, centred horizontally and placed a third of the
        // free height down. A 1080 × 1920 view gets a 675 px square at left 202, top 415.
        int top = (height - side) / 3;
        frame.set(left, top, left + side, top + side);

        // Four rectangles around the square dim the rest of the view with black at 0x60 alpha.
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(0xFF2E87FF);
        int corner = side / 10;
        int thick = Math.max(4, side / 80);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // lineTop starts at -1, so the first draw puts the line at the top of the square. It then
        // moves down by max(2, side/100) px per draw, which is 6 px for a 675 px side. It restarts
        // at the top when it reaches the bottom corner thickness or when a size change moves the
        // square.
        if (lineTop < frame.top || lineTop >= frame.bottom - thick) {
            lineTop = frame.top;
        } else {
            lineTop += Math.max(2, side / 100);
        }
        canvas.drawRect(frame.left + thick, lineTop, frame.right - thick, lineTop + thick / 2 + 1, paint);
        // This limits each animated redraw to the square.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
