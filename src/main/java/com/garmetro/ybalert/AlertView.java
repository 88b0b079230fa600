/*
 * Builds the whole card in the constructor as a vertical stack: title, content area, then a 1 px
 * divider and a button row. The parts are public fields so a host can attach click handlers or
 * change them after construction. Fields for parts that were not built stay null. Closing is
 * delegated: the host supplies a Runnable through setDismissAction, and dismiss() only runs it.
 */
package com.garmetro.ybalert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Rounded alert card: a title, then contentLayout (the message, or a caller's own view), then a
 * cancel and a confirm button. Without button texts the card shows only its content.
 * dismiss() runs the dismiss action its host set.
 */
public class AlertView extends LinearLayout {
    /**
     * Always built; it holds either the caller's view or the message.
     */
    public FrameLayout contentLayout;
    /**
     * Null when no title text was given; likewise messageView stays null with custom content, and
     * each button stays null without its text.
     */
    public TextView titleView;
    public TextView messageView;
    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * Set by the host; until then dismiss does nothing.
     */
    private Runnable dismissAction;

    public AlertView(Context context, String title, String message, String cancel, String confirm, View customContent, float cornerRadiusDp) {
        super(context);
        setOrientation(VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // dp rounds to the nearest pixel: a radius of 8 at density 1.5 gives 12 px.
        bg.setCornerRadius(dp(cornerRadiusDp));
        setBackground(bg);

        // An empty or null title skips the title view entirely, so the content sits at the top
        // without the 20 dp gap.
        if (!TextUtils.isEmpty(title)) {
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(20);
            addView(titleView, lp);
        }

        contentLayout = new FrameLayout(context);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A custom view gets only 16 dp side margins, leaving its vertical spacing to itself.
        if (customContent != null) {
            contentParams.leftMargin = dp(16);
            contentParams.rightMargin = dp(16);
            // A view can have only one parent, so it is taken from its current one first;
            // otherwise addView would throw.
            if (customContent.getParent() instanceof ViewGroup) {
                ((ViewGroup) customContent.getParent()).removeView(customContent);
            }
            contentLayout.addView(customContent);
        } else {
            contentParams.leftMargin = dp(20);
            contentParams.rightMargin = dp(20);
            contentParams.topMargin = dp(12);
            contentParams.bottomMargin = dp(20);
            messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.parseColor("#666666"));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setGravity(Gravity.CENTER);
            contentLayout.addView(messageView);
        }
        addView(contentLayout, contentParams);

        // The divider and button row exist only when at least one button text is non-empty.
        if (!TextUtils.isEmpty(cancel) || !TextUtils.isEmpty(confirm)) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // The divider is 1 px high, not 1 dp, so it stays a hairline at every density.
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(HORIZONTAL);
            if (!TextUtils.isEmpty(cancel)) {
                cancelButton = button(context, cancel, Color.parseColor("#999999"));
                // Width 0 with weight 1: a single button fills the row, and two share it equally
                // around the divider; each is 48 dp tall.
                buttons.addView(cancelButton, new LayoutParams(0, dp(48), 1f));
            }
            // The 1 px vertical divider appears only between two buttons.
            if (!TextUtils.isEmpty(cancel) && !TextUtils.isEmpty(confirm)) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                buttons.addView(divider, new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (!TextUtils.isEmpty(confirm)) {
                confirmButton = button(context, confirm, Color.parseColor("#333333"));
                buttons.addView(confirmButton, new LayoutParams(0, dp(48), 1f));
            }
            addView(buttons, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Buttons get no click handlers here; the host adds them through the public fields.
     */
    private TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
        // giving 23 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setDismissAction(Runnable dismissAction) {
        this.dismissAction = dismissAction;
    }

    /**
     * Runs the host's action, if any; the view does not remove itself.
     */
    public void dismiss() {
        if (dismissAction != null) {
            dismissAction.run();
        }
    }
}
