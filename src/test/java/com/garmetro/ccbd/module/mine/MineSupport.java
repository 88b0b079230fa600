package com.garmetro.ccbd.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.module.welcome.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.storage.ExamDbManager;

import static org.robolectric.Shadows.shadowOf;

/** The mine-service tests' shared steps: a fresh database and a login, starting a screen, finding shown text. */
final class MineSupport {
    static {
        AppTestSupport.init();
    }

    private MineSupport() {
    }

    /** Fresh databases, the launcher with the privacy agreement accepted (loads the app config), a login as a new
     *  user, and the screens opened so far dropped. */
    static void login(String phone) {
        AppTestSupport.settle();
        ExamDbManager.instance = null;
        ExamDbManager.getInstance().initDb();
        com.garmetro.ccbd.config.AppConfig.APP_CONFIG = null;
        app.util.PrefsUtil.prefs = null; // a fresh process holds no preferences of an earlier app
        try { // nor FileProvider's roots (a static cache) of an earlier app's folders
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        clickInDialog("同意");
        AppTestSupport.await("the app config", () -> com.garmetro.ccbd.config.AppConfig.APP_CONFIG != null);
        AppTestSupport.loginAsNewUser(phone);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }

    static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text is on the screen (a view of the activity, or one of its dialogs) or in the latest system toast. */
    static boolean shows(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        if (find(activity.getWindow().getDecorView(), text, false) != null || text.equals(ShadowToast.getTextOfLatestToast())) {
            return true;
        }
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text, false) != null) {
                return true;
            }
        }
        return false;
    }

    /** The shown text view holding the text (exactly the text when it is to be clicked). */
    static View find(View view, String text, boolean exact) {
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text)) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text in the latest dialog. */
    static void clickInDialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text, true);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
