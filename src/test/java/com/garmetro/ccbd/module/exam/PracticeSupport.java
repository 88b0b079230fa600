package com.garmetro.ccbd.module.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.welcome.WelcomeActivity;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.storage.ExamDbManager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The practice tests' shared steps: a new user through the launcher and login, a paid test user, following a start. */
final class PracticeSupport {
    static {
        AppTestSupport.init();
    }

    private PracticeSupport() {
    }

    /** Launcher with the privacy agreement accepted (loads the pay box's products), then a login as a new user. */
    static void newUser(String phone) {
        ExamDbManager.instance = null;
        ExamDbManager.getInstance().initDb();
        Variable.appConfigItems = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        AppTestSupport.await("the products", () -> Variable.appConfigItems != null);
        AppTestSupport.loginAsNewUser(phone);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop the screens opened so far
        }
    }

    /** Test-only: the cached VIP answer of the logged-in user says the question bank is paid. */
    static void payQuestionBank() {
        String key = "yb_vip_info_" + UserInfoDefault.getSqh();
        AppTestSupport.await("the VIP answer", () -> ExamDbManager.getInstance().getAppVal(key, null) != null);
        ExamDbManager.getInstance().putJsonValue(key, JsonParser.parseString("{\"data\":{\"product\":[\"cctk\"]}}"));
    }

    /** Builds the next started screen of that class, as the system would. */
    static <T extends Activity> T follow(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("no start of " + type.getSimpleName(), next);
        } while (!type.getName().equals(next.getComponent().getClassName()));
        T activity = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
