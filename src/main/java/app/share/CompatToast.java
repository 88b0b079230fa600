/*
 * Shows a text toast whose visible time is given in milliseconds, through one shared instance. On
 * API 25 and later it uses the normal Toast with the inflated TextView and picks short or long
 * length from the duration. Below that it reaches the toast's internal mTN object by reflection,
 * sets its next view and calls its show and hide methods directly. In that branch a Handler posts
 * hideRunnable so the toast ends after the given time.
 */
package app.share;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import app.util.DensityUtil;

import com.garmetro.ccbd.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 描述：Android 7.1 以下通过反射控制 Toast 的显示时长
 */
public class CompatToast {

    public static CompatToast instance;
    public Handler handler = new Handler();
    public TextView textView;
    public Toast toast;
    public Field tnField;
    public Field nextViewField;
    public Method showMethod;
    public Method hideMethod;
    public Object tnObject;
    public boolean showing = false;

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
            showing = false;
        }
    };

    public CompatToast(Context context) {
        toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, (int) DensityUtil.applyDimension(context, 1, 65));
        textView = (TextView) LayoutInflater.from(context).inflate(R.layout.tiku_common_compat_toast, null);
        if (Build.VERSION.SDK_INT >= 25) {
            toast.setView(textView);
        } else {
            initReflection();
        }
    }


    /**
     * Built with the application context so the cached instance holds no reference to the caller's
     * context.
     */
    public static CompatToast getInstance(Context context) {
        if (instance == null) {
            instance = new CompatToast(context.getApplicationContext());
        }
        return instance;
    }

    public final void hide() {
        try {
            hideMethod.invoke(tnObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This setup has to run before showInternal or hide. If a lookup fails, the exception is
     * logged, and the later calls then fail inside their own catch blocks.
     */
    public final void initReflection() {
        try {
            tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            tnObject = tnField.get(toast);

            nextViewField = tnObject.getClass().getDeclaredField("mNextView");
            nextViewField.setAccessible(true);

            showMethod = tnObject.getClass().getDeclaredMethod("show");
            hideMethod = tnObject.getClass().getDeclaredMethod("hide");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showInternal() {
        try {
            nextViewField.set(tnObject, textView);
            showMethod.invoke(tnObject);
            showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(String text, long duration) {
        textView.setText(text);
        if (Build.VERSION.SDK_INT >= 25) {
            if (duration > 2000) {
                toast.setDuration(Toast.LENGTH_LONG);
            } else
                toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // A repeat call while the toast is showing only cancels the pending hide, since the
            // text was already updated above. The delay then restarts from now: two calls 1 s
            // apart with 3000 ms keep it up for 4 s.
            if (!showing)
                showInternal();
            else
                handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, duration);
        }
    }
}
