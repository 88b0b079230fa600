/*
 * Draws a pill-shaped on/off switch and turns a finished touch into a click. The click either
 * hands the decision to the listener, which must call toggleSwitch itself to change what is shown,
 * or flips the state at once when no listener is set. Each state change redraws the view.
 */
package com.garmetro.ccbd.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch. A tap asks the listener (toggleToOn / toggleToOff), which sets the new state
 * with toggleSwitch(STATE_SWITCH_ON or STATE_SWITCH_OFF); without a listener the tap toggles
 * directly.
 */
public class SwitchView extends View {
    /**
     * Only STATE_SWITCH_ON draws as on, so onDraw treats any other int given to toggleSwitch as
     * off.
     */
    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    private int state = STATE_SWITCH_OFF;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 48 by 28 dp, which resolveSize shrinks to a smaller or exact parent spec; at
        // density 3 that is 144 by 84 px.
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        boolean on = state == STATE_SWITCH_ON;
        paint.setColor(on ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob sits 8% of the height inside the track. With h = 84 px, r = 42 − 6.72 = 35.28
        // px, centred h/2 from the left end when off and from the right end when on.
        float r = h / 2 - h * 0.08f;
        canvas.drawCircle(on ? w - h / 2 : h / 2, h / 2, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The click fires only on ACTION_UP. Returning true while enabled keeps the rest of the
        // gesture, and a disabled switch does not consume the touch.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            performClick();
        }
        return isEnabled();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // With a listener the state is left as it is here; the listener is told the direction and
        // sets the result through toggleSwitch.
        if (listener != null) {
            if (state == STATE_SWITCH_ON) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        } else {
            toggleSwitch(state == STATE_SWITCH_ON ? STATE_SWITCH_OFF : STATE_SWITCH_ON);
        }
        return true;
    }

    public void toggleSwitch(int state) {
        this.state = state;
        invalidate();
    }

    public void setState(boolean on) {
        toggleSwitch(on ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }
}
