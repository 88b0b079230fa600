/*
 * Shows an AlertView in a dialog fragment whose settings come only from AlertBuilder.build, which
 * copies dim, cancelable and whether there is custom content into the fragment and wires the
 * view's buttons and dismiss action. show() finds the FragmentActivity behind the build context
 * and adds the fragment there. onCreateDialog puts the prepared view into a plain untitled dialog
 * and sizes its window. A fragment the system restores without the builder has no view and
 * dismisses itself in onCreate.
 */
package app.core.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garmetro.ybalert.AlertView;

/**
 * Dialog fragment around an AlertView. Built by AlertBuilder either as a title/message alert with
 * cancel and confirm buttons reported to an AlertViewListener, or around a caller's content view.
 * show() uses the fragment manager of the activity it was built with.
 */
public class AlertDialogFragment extends DialogFragment {
    /**
     * The context given to build, unwrapped in show() to reach its activity.
     */
    private Context hostContext;
    private AlertView alertView;
    private float dimAmount = 0.5f;
    private boolean cancelable = true;
    /**
     * True when the builder had a content view; it selects the wider window width.
     */
    private boolean customContent;

    public AlertView getAlertDialog() {
        return alertView;
    }

    public void show() {
        FragmentActivity activity = findActivity(hostContext);
        // No activity in the context chain, or one already finishing, means nothing is shown and
        // no error is raised.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show(activity.getSupportFragmentManager(), "AlertDialogFragment");
    }

    private static FragmentActivity findActivity(Context context) {
        // Walks base contexts until a FragmentActivity is found, ending with null once the chain
        // reaches a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (alertView == null) {
            // Re-created by the system without its builder: nothing to show.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertView != null) {
            // Detaches the view from any earlier parent first, since adding a view that already
            // has a parent throws.
            if (alertView.getParent() instanceof ViewGroup) {
                ((ViewGroup) alertView.getParent()).removeView(alertView);
            }
            dialog.setContentView(alertView);
        }
        // This covers cancelling through the fragment, such as the back key; the next line covers
        // taps outside. Both follow the builder's flag.
        setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // With a transparent window background only the AlertView itself is drawn, not a
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(dimAmount);
            WindowManager.LayoutParams params = window.getAttributes();
            int screenWidth = requireContext().getResources().getDisplayMetrics().widthPixels;
            float density = requireContext().getResources().getDisplayMetrics().density;
            // Custom content spans the screen minus 24dp on each side; a plain alert is 280dp
            // wide, for example 840px at density 3.0.
            params.width = customContent ? screenWidth - (int) (48 * density) : (int) (280 * density);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        return dialog;
    }

    /**
     * Receives the button taps with the alert view, which the listener dismisses itself.
     */
    public interface AlertViewListener {
        /**
         * Called instead of the default dismiss when cancel is tapped.
         */
        void onCancel(AlertView alertView);

        /**
         * Called instead of the default dismiss when confirm is tapped.
         */
        void onConfirm(AlertView alertView);
    }

    /**
     * Look of the confirm button.
     */
    public static class AlertStyle {
        /**
         * Read in build and applied only when the confirm button exists.
         */
        boolean bold;
        /**
         * A colour string for Color.parseColor, such as "#2E87FF"; a string it rejects leaves the
         * default colour.
         */
        String textColor;

        public void setBold() {
            bold = true;
        }

        public void setTextColor(String color) {
            textColor = color;
        }
    }

    /**
     * Holds settings until build; each setter returns the builder for chaining, and the defaults
     * are dim 0.5, corner radius 8 and cancelable.
     */
    public static class AlertBuilder {
        private AlertViewListener listener;
        private AlertStyle style;
        private View contentView;
        private float dimAmount = 0.5f;
        private float cornerRadius = 8f;
        private boolean cancelable = true;

        public AlertBuilder setAlertViewListener(AlertViewListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertBuilder setStyle(AlertStyle style) {
            this.style = style;
            return this;
        }

        public AlertBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public AlertBuilder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public AlertBuilder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public AlertBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** A dialog around the content view given by setContentView. */
        public AlertDialogFragment build(Context context) {
            // All texts are null here; the buttons below are wired only if AlertView created them.
            return build(context, null, null, null, null);
        }

        public AlertDialogFragment build(Context context, String title, String message, String cancel, String confirm) {
            final AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.hostContext = context;
            fragment.dimAmount = dimAmount;
            fragment.cancelable = cancelable;
            fragment.customContent = contentView != null;
            final AlertView view = new AlertView(context, title, message, cancel, confirm, contentView, cornerRadius);
            view.setDismissAction(new Runnable() {
                @Override
                public void run() {
                    // Dismisses only when the dialog exists or the fragment is attached, so a
                    // dismiss on a view never shown does nothing; allowing state loss lets it run
                    // after the activity saved its state.
                    if (fragment.getDialog() != null || fragment.isAdded()) {
                        fragment.dismissAllowingStateLoss();
                    }
                }
            });
            if (view.cancelButton != null) {
                view.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener takes over fully and must dismiss the view itself, otherwise
                        // the dialog stays open.
                        if (listener != null) {
                            listener.onCancel(view);
                        } else {
                            view.dismiss();
                        }
                    }
                });
            }
            if (view.confirmButton != null) {
                if (style != null) {
                    if (style.bold) {
                        view.confirmButton.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    if (style.textColor != null) {
                        try {
                            // An invalid colour string throws IllegalArgumentException, which is
                            // ignored, keeping the default text colour.
                            view.confirmButton.setTextColor(Color.parseColor(style.textColor));
                        } catch (IllegalArgumentException ignore) {
                        }
                    }
                }
                view.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onConfirm(view);
                        } else {
                            view.dismiss();
                        }
                    }
                });
            }
            // Without this view, onCreate would treat the fragment as a system re-creation and
            // dismiss it.
            fragment.alertView = view;
            return fragment;
        }
    }
}
