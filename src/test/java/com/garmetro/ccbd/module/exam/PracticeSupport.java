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
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.widget.ExamView;
import com.garmetro.ccbd.module.welcome.WelcomeActivity;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.event.SettingsHolder;
import app.storage.ExamDbManager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The practice tests' shared steps: a new user through the launcher and login, a paid test user, following a start. */
public final class PracticeSupport {
    static {
        AppTestSupport.init();
    }

    private PracticeSupport() {
    }

    /** Launcher with the privacy agreement accepted (loads the pay box's products), then a login as a new user. */
    public static void newUser(String phone) {
        AppTestSupport.settle();
        // the manager is a process-wide singleton: bind it to this test's application files, as a fresh process would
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
        dropStarts();
    }

    /** Forgets the screens started so far. */
    public static void dropStarts() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Test-only: the cached VIP answer of the logged-in user says the question bank is paid. */
    public static void payQuestionBank() {
        String key = "yb_vip_info_" + UserInfoDefault.getSqh();
        AppTestSupport.await("the VIP answer", () -> ExamDbManager.getInstance().getAppVal(key, null) != null);
        ExamDbManager.getInstance().putJsonValue(key, JsonParser.parseString("{\"data\":{\"product\":[\"cctk\"]}}"));
        EventBus.getDefault().post(new SettingsHolder());
    }

    /** Builds the next started screen of that class, as the system would. */
    public static <T extends Activity> T follow(Class<T> type) {
        return followController(type).get();
    }

    public static <T extends Activity> ActivityController<T> followController(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("no start of " + type.getSimpleName(), next);
        } while (!type.getName().equals(next.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** A finger tap: the view is pressed while it clicks. */
    public static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** The question page at that position, shown. */
    public static ExamView page(ExamActivity exam, int position) {
        exam.viewPager.setCurrentItem(position, false);
        idle();
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamFragment && ((ExamFragment) f).examData == exam.examDataList.get(position)) {
                return ((ExamFragment) f).examView;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Answers a question right or wrong by tapping its options (and submit for a multiple choice). */
    public static ExamView answer(ExamActivity exam, int position, boolean right) {
        ExamView page = page(exam, position);
        ExamData data = exam.examDataList.get(position);
        String da = "正确".equals(data.getDa()) ? "A" : "错误".equals(data.getDa()) ? "B" : data.getDa();
        String letters = right ? da : da.startsWith("A") ? "B" : "A";
        int[] ids = {R.id.rl_answer_a, R.id.rl_answer_b, R.id.rl_answer_c, R.id.rl_answer_d, R.id.rl_answer_e, R.id.rl_answer_f};
        for (char letter : letters.toCharArray()) {
            page.findViewById(ids[letter - 'A']).performClick();
        }
        if (data.getTx() == 3) {
            page.findViewById(R.id.tv_true_or_false).performClick();
        }
        idle();
        return page;
    }

    public static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    public static boolean click(View view, String text) {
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
