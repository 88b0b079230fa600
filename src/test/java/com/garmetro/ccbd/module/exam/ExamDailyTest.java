/*
 * Checks daily practice for a new user. The day counter starts at "0天"; each of three ten-question
 * sessions raises it by one, and a fourth try shows a prompt whose "去开通" leads to
 * ActivationCodeDialog without starting ExamActivity. Between sessions, the stored per-user daily
 * date is moved back 24 hours, so the next click counts as a new day without changing the clock.
 * The home and daily screens run through ActivityControllers, so they pause and resume as real
 * screens would.
 */
package com.garmetro.ccbd.module.exam;

import android.content.Intent;
import android.widget.TextView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.exam.bean.ExamExtraType;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.util.UserInfoDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ui.pay.ActivationCodeDialog;
import app.util.PrefsUtil;

import static com.garmetro.ccbd.module.exam.PracticeSupport.follow;
import static com.garmetro.ccbd.module.exam.PracticeSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8: daily practice: three free days of ten questions for a new user, then the prompt and the pay box. */
@RunWith(RobolectricTestRunner.class)
public class ExamDailyTest {
    static {
        // Runs when the class is loaded, so the shared test setup is in place before MainActivity
        // is built.
        AppTestSupport.init();
    }

    @Test
    public void threeFreeDaysThenPayBox() {
        PracticeSupport.newUser("13800138605");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.bottom_practice).performClick();
        home.get().findViewById(R.id.rll_daily_practice).performClick();
        // Home is paused and stopped before the daily screen is followed, as when that screen
        // covers it.
        home.pause().stop();
        ActivityController<ExamDailyActivity> screen = PracticeSupport.followController(ExamDailyActivity.class);
        ExamDailyActivity daily = screen.get();
        assertEquals("0天", ((TextView) daily.findViewById(R.id.tv_days)).getText().toString());
        // After session d the counter must read d天, for example "2天" after the second pass.
        for (int day = 1; day <= 3; day++) {
            daily.findViewById(R.id.dailyButton).performClick();
            ExamActivity exam = follow(ExamActivity.class);
            assertEquals(ExamExtraType.EXAM_TYPE_DAILY, exam.config.mExamExtraType);
            assertEquals(10, exam.examDataList.size());
            exam.finish();
            // Pausing and resuming the daily screen brings the counter up to date before it is
            // read.
            screen.pause().resume();
            assertEquals(day + "天", ((TextView) daily.findViewById(R.id.tv_days)).getText().toString());
            // a day goes by
            String stamp = "exam_daily_date" + UserInfoDefault.getSqh();
            // Subtracts 86,400,000 ms from the stored date, computed in long arithmetic. The key
            // is the prefix followed by the user's sqh, so the change touches only this user's
            // date.
            PrefsUtil.putLong(daily, stamp, PrefsUtil.getLong2(daily, stamp) - 24 * 3600 * 1000L);
        }
        // Clears queued starts so the closing loop inspects only what the fourth click started.
        PracticeSupport.dropStarts();
        daily.findViewById(R.id.dailyButton).performClick();
        PracticeSupport.click(latestDialog().getWindow().getDecorView(), "去开通");
        PracticeSupport.idle();
        assertTrue(latestDialog() instanceof ActivationCodeDialog);
        Intent started;
        // Drains every started activity; none may be ExamActivity, which proves no fourth free
        // session began.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(ExamActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
