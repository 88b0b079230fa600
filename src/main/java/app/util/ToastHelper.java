/*
 * Wraps a YBToast.ToastView for showing messages. Every constructor replaces the single static
 * currentToast, so all ToastHelper instances drive whichever view was built last. Each show method
 * sets a duration before displaying, with 1500 as the default, and does nothing while currentToast
 * is null.
 */
package app.util;

import android.content.Context;

import com.garmetro.ybtoast.YBToast;

/**
 * 功能：吐司管理类
 */
public class ToastHelper {
    /**
     * Static and public, so any code can replace it, and a later constructor call changes the view
     * that earlier helpers show on.
     */
    public static YBToast.ToastView currentToast;

    public ToastHelper(Context context) {
        initToast(context, YBToast.YBToastModel.MODEL_ADDTO_TOAST);
    }

    public ToastHelper(Context context, YBToast.YBToastModel model) {
        initToast(context, model);
    }

    /**
     * buildup
     */
    public static ToastHelper createDefault(Context context) {
        return new ToastHelper(context);
    }

    /**
     * buildup
     */
    public static ToastHelper createWithModel(Context context, YBToast.YBToastModel model) {
        return new ToastHelper(context, model);
    }

    /**
     * dismiss
     */
    public void dismiss() {
        // dismiss and cancel are tried separately, so an exception in the first still lets the
        // second run. Exceptions are printed, not passed on.
        try {
            YBToast.Manager.dismiss();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        try {
            YBToast.Manager.cancel();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * init
     */
    public final void initToast(Context context, YBToast.YBToastModel modelAddtoToast) {
        currentToast = new YBToast.ToastView(context, modelAddtoToast);
    }

    /**
     * show
     */
    public void showIndefinitely(String msg) {
        if (null != currentToast) {
            currentToast.setDuration(-1);
            currentToast.showMessage(msg);
        }
    }

    /**
     * show
     */
    public void show(String msg) {
        showFor(msg, 1500);
    }

    /**
     * show
     */
    public void showFor(String msg, long duration) {
        if (null != currentToast) {
            currentToast.setDuration((int) duration);
            // showFor calls show, showTextFor calls showText and showIndefinitely calls
            // showMessage; beyond that, these methods differ only in duration.
            currentToast.show(msg);
        }
    }

    /**
     * show
     */
    public void showText(String msg) {
        showTextFor(msg, 1500);
    }

    /**
     * show
     */
    public void showTextFor(String msg, long duration) {
        if (null != currentToast) {
            currentToast.setDuration((int) duration);
            currentToast.showText(msg);
        }
    }
}
