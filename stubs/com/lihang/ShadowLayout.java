// Stand-in for ShadowLayout (com.lihang.ShadowLayout, lihangleo2), which no registry serves. A
// FrameLayout that draws a rounded card with a soft shadow behind its children and clips them to
// the card's corners. XML attributes (res/values/stubs.xml): hl_cornerRadius, hl_shadowColor,
// hl_shadowLimit (shadow size), hl_shadowOffsetX, hl_shadowOffsetY, hl_layoutBackground (card
// colour) and hl_shadowHidden. The shadow takes room inside the view: the children are laid out in
// the card, within any padding set on the layout.
package com.lihang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garmetro.ccbd.R;

public class ShadowLayout extends FrameLayout {
    private final float cornerRadius;
    private final float shadowLimit;
    private final float offsetX;
    private final float offsetY;
    private final int shadowColor;
    private final boolean shadowHidden;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final Path clip = new Path();
    private final int insetLeft;
    private final int insetTop;
    private final int insetRight;
    private final int insetBottom;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        cornerRadius = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius, 0f);
        shadowLimit = a.getDimension(R.styleable.ShadowLayout_hl_shadowLimit, 5 * density);
        offsetX = a.getDimension(R.styleable.ShadowLayout_hl_shadowOffsetX, 0f);
        offsetY = a.getDimension(R.styleable.ShadowLayout_hl_shadowOffsetY, 0f);
        shadowColor = a.getColor(R.styleable.ShadowLayout_hl_shadowColor, Color.parseColor("#2a000000"));
        int background = a.getColor(R.styleable.ShadowLayout_hl_layoutBackground, Color.WHITE);
        shadowHidden = a.getBoolean(R.styleable.ShadowLayout_hl_shadowHidden, false);
        a.recycle();

        cardPaint.setColor(background);
        shadowPaint.setColor(background);
        if (!shadowHidden && shadowLimit > 0) {
            shadowPaint.setShadowLayer(shadowLimit, offsetX, offsetY, shadowColor);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // shadow layers on shapes are drawn by the software pipeline only before Android 9
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
            insetLeft = (int) Math.ceil(Math.max(0f, shadowLimit - offsetX));
            insetTop = (int) Math.ceil(Math.max(0f, shadowLimit - offsetY));
            insetRight = (int) Math.ceil(Math.max(0f, shadowLimit + offsetX));
            insetBottom = (int) Math.ceil(Math.max(0f, shadowLimit + offsetY));
        } else {
            insetLeft = insetTop = insetRight = insetBottom = 0;
        }
        // The view draws its own card, so a background set in XML is not drawn behind the shadow.
        setBackground(null);
        setWillNotDraw(false);
        setPadding(getPaddingLeft() + insetLeft, getPaddingTop() + insetTop,
                getPaddingRight() + insetRight, getPaddingBottom() + insetBottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        card.set(insetLeft, insetTop, w - insetRight, h - insetBottom);
        clip.reset();
        clip.addRoundRect(card, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (card.width() > 0 && card.height() > 0) {
            if (!shadowHidden && shadowLimit > 0) {
                canvas.drawRoundRect(card, cornerRadius, cornerRadius, shadowPaint);
            }
            canvas.drawRoundRect(card, cornerRadius, cornerRadius, cardPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerRadius > 0 && card.width() > 0 && card.height() > 0) {
            int saved = canvas.save();
            canvas.clipPath(clip);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(saved);
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
