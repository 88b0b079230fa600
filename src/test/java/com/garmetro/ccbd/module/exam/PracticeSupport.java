package com.garmetro.ccbd.module.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.exam.widget.ExamView;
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** A finger tap: the view is pressed while it clicks. */
    static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** The question page at that position, shown. */
    static ExamView page(ExamActivity exam, int position) {
        exam.viewPager.setCurrentItem(position, false);
        idle();
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamFragment && ((ExamFragment) f).examData == exam.examDataList.get(position)) {
                return ((ExamFragment) f).examView;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Answers a judge or single-choice question right or wrong by tapping an option. */
    static ExamView answer(ExamActivity exam, int position, boolean right) {
        ExamView page = page(exam, position);
        String da = exam.examDataList.get(position).getDa();
        char letter = "正确".equals(da) ? 'A' : "错误".equals(da) ? 'B' : da.charAt(0);
        if (!right) {
            letter = letter == 'A' ? 'B' : 'A';
        }
        int id = letter == 'A' ? R.id.rl_answer_a : letter == 'B' ? R.id.rl_answer_b : letter == 'C' ? R.id.rl_answer_c : R.id.rl_answer_d;
        page.findViewById(id).performClick();
        idle();
        return page;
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
