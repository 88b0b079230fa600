/*
 * Static helpers around InputMethodManager that show and hide the soft keyboard, plus a layout
 * watcher that reports the keyboard's height. addKeyboardListener stores its watcher as a tag on
 * the window's content view under R.id.keyboard_listener. removeKeyboardListener reads that tag
 * back to detach the watcher, so the content view is what links the two calls.
 */
package com.garmetro.ccbd.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.garmetro.ccbd.R;

/**
 * 软键盘工具
 */
public class KeyboardUtils {

    public interface KeyboardHeightListener {
        void onHeightChanged(int keyboardHeight);
    }

    public static void showSoftInput(View view) {
        // The view is made focusable first, because requestFocus fails on a view that cannot take
        // focus, and showSoftInput works on the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached. Flag 0 hides the
            // keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    /**
     * Tells the listener the keyboard's height each time the visible part of the window changes
     * (0 when it is hidden).
     */
    public static void addKeyboardListener(Activity activity, final KeyboardHeightListener listener) {
        final View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout always reports, even when the height is 0.
            public int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                content.getWindowVisibleDisplayFrame(rect);
                // The keyboard height is taken as the part of the root view below the bottom of
                // the visible frame.
                int height = content.getRootView().getHeight() - rect.bottom;
                // Gaps under a fifth of the root height count as no keyboard: with a 2000-pixel
                // root, a gap of 150 becomes 0 while 800 is reported as 800.
                if (height < content.getRootView().getHeight() / 5) {
                    height = 0;
                }
                // Only changes are reported, so repeated layouts with the keyboard still open call
                // the listener once.
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onHeightChanged(height);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The tag holds the exact listener instance, which removeOnGlobalLayoutListener needs for
        // removal.
        content.setTag(R.id.keyboard_listener, layoutListener);
    }

    public static void removeKeyboardListener(Window window) {
        View content = window.getDecorView().findViewById(android.R.id.content);
        Object tag = content.getTag(R.id.keyboard_listener);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            content.setTag(R.id.keyboard_listener, null);
        }
    }
}
