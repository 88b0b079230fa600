/*
 * Shows one toast at a time on the main thread. display cancels the current toast, finds the
 * Activity behind the context and builds a com.garmetro.ybtoast.ToastView. It then either attaches
 * that view to the activity's content or wraps it in a dialog, records it in Manager.current and
 * schedules hideTask. hide takes down only its own view and clears Manager.current only when it
 * still points to this toast; Manager forwards dismiss and cancel to that toast.
 */
package com.garmetro.ybtoast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieDrawable;

/**
 * Shows a com.garmetro.ybtoast.ToastView over the current screen: MODEL_ADDTO_TOAST lays it over
 * the activity content without taking touches, MODEL_ADDTO_DIALOG puts it in a dialog that blocks
 * the screen. A duration of -1 keeps it until Manager.dismiss or Manager.cancel. Only one toast
 * shows at a time.
 */
public class YBToast {

    public enum YBToastModel {
        MODEL_ADDTO_TOAST,
        MODEL_ADDTO_DIALOG
    }

    /** Lottie asset of the loading toast. */
    public static final String LOADING_ANIMATION = "toast_icon_load.json";

    /**
     * Converts dp to pixels with the display density: 2 dp at density 3 gives 6 px.
     */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; an application context ends the
        // loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class ToastView {
        private final Context context;
        private final YBToastModel model;
        private int duration = 1500;
        private com.garmetro.ybtoast.ToastView view;
        private Dialog dialog;
        /**
         * Bound to the main looper, so hideTask and reposted calls run on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable hideTask = new Runnable() {
            @Override
            public void run() {
                hide(true);
            }
        };

        public ToastView(Context context, YBToastModel model) {
            this.context = context;
            this.model = model;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /** Loading animation with the message under it. */
        public void showMessage(String msg) {
            display(msg, LOADING_ANIMATION);
        }

        public void show(String msg) {
            display(msg, LOADING_ANIMATION);
        }

        /** Text only. */
        public void showText(String msg) {
            display(msg, null);
        }

        private void display(final String msg, final String animation) {
            // Calls from other threads are reposted to the main thread and run again there.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        display(msg, animation);
                    }
                });
                return;
            }
            // Takes down any toast already shown, without animation, before this one is added.
            Manager.cancel();
            Activity activity = findActivity(context);
            // With no live activity the message goes to a system toast: a duration of 1500 picks
            // LENGTH_SHORT, while anything above 2000 or -1 picks LENGTH_LONG.
            if (activity == null || activity.isFinishing()) {
                // No screen to draw on: fall back to the system toast.
                Toast.makeText(context.getApplicationContext(), msg, duration > 2000 || duration < 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                return;
            }
            if (animation == null) {
                view = new com.garmetro.ybtoast.ToastView(activity, msg);
            } else {
                view = new com.garmetro.ybtoast.ToastView(activity, msg, animation, LottieDrawable.INFINITE, null);
            }
            if (model == YBToastModel.MODEL_ADDTO_DIALOG) {
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so Back does not close it; the transparent background and zero
                // dim leave only the toast view visible.
                dialog.setCancelable(false);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setDimAmount(0f);
                }
                dialog.show();
            } else {
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (content == null) {
                    // Falls back to the decor view when the content frame is not found.
                    content = (ViewGroup) activity.getWindow().getDecorView();
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                view.setClickable(false);
                content.addView(view, lp);
            }
            // From here Manager.dismiss and Manager.cancel reach this toast.
            Manager.current = this;
            // A negative duration schedules nothing, so the toast stays until Manager hides it.
            if (duration >= 0) {
                handler.postDelayed(hideTask, duration);
            }
        }

        void hide(boolean animated) {
            // Drops a pending auto-hide so it cannot fire after a manual hide.
            handler.removeCallbacks(hideTask);
            final com.garmetro.ybtoast.ToastView shown = view;
            final Dialog shownDialog = dialog;
            // The fields are cleared before removal, so a second hide sees no view and returns,
            // and the delayed removal below works only on the captured view.
            view = null;
            dialog = null;
            // A newer toast already in Manager.current is left alone.
            if (Manager.current == this) {
                Manager.current = null;
            }
            if (shown == null) {
                return;
            }
            Runnable remove = new Runnable() {
                @Override
                public void run() {
                    shown.release();
                    if (shownDialog != null) {
                        // Exceptions from dismiss are swallowed, so a dialog whose window is
                        // already gone does not break the removal.
                        try {
                            shownDialog.dismiss();
                        } catch (Exception ignore) {
                        }
                    } else if (shown.getParent() instanceof ViewGroup) {
                        ((ViewGroup) shown.getParent()).removeView(shown);
                    }
                }
            };
            // When animated, the view's dismiss runs first and removal follows 200 ms later;
            // otherwise release and removal happen at once.
            if (animated) {
                shown.dismiss();
                handler.postDelayed(remove, 200);
            } else {
                remove.run();
            }
        }
    }

    /**
     * The toast on screen, if any.
     */
    public static class Manager {
        /**
         * Read and written only on the main thread, because every path that touches it runs there.
         */
        static ToastView current;

        /** Fades the current toast out. */
        public static void dismiss() {
            // Calls from other threads are reposted to the main looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                return;
            }
            if (current != null) {
                current.hide(true);
            }
        }

        /** Removes the current toast at once. */
        public static void cancel() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        cancel();
                    }
                });
                return;
            }
            if (current != null) {
                current.hide(false);
            }
        }
    }
}
