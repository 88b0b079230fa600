package com.garmetro.ccbd.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.ccbd.AppTestSupport;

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

    /** Fresh databases for this test's app, a login as a new user, and the screens opened so far dropped. */
    static void login(String phone) {
        ExamDbManager.instance = null;
        ExamDbManager.getInstance().initDb();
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
        if (find(activity.getWindow().getDecorView(), text) != null || text.equals(ShadowToast.getTextOfLatestToast())) {
            return true;
        }
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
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
        View v = find(d.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
