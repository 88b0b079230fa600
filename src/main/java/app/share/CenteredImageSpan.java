/*
 * Draws an image span centred vertically on the line's text instead of sitting on the baseline.
 */
package app.share;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 描述：自定义span，使图片与文字居中对齐
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * y+y+fm.descent+fm.ascent后除2减去drawable高度的一半使其居中；
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable draw = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: baseline 100, ascent -40 and descent 10 give a text midline of 85, so a
        // drawable 20 high is drawn from 75 to 95.
        int transY = (y + y + fm.descent + fm.ascent) / 2 - draw.getBounds().bottom / 2;        //此处修改了y坐标使得图文居中
        canvas.save();
        canvas.translate(x, transY);
        draw.draw(canvas);
        canvas.restore();
    }
}
