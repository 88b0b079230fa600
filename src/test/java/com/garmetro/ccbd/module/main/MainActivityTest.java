/*
 * Tests the main screen under Robolectric after a launch through the welcome screen. startMain
 * resets the exam store and preference caches, logs in a new user with a stored region, marks
 * privacy as accepted, grants permissions and clears the app config. It then empties the queue of
 * started activities and builds WelcomeActivity. Once the config has loaded and two seconds of
 * main-looper time have run, it builds MainActivity from the intent the welcome screen started.
 * One test covers tab order, city selection, push tags and tips; the other covers a user refresh
 * on restart and the double back press.
 */
package com.garmetro.ccbd.module.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.config.AppConfig;
import com.garmetro.ccbd.global.SubjectType;
import com.garmetro.ccbd.module.common.SelectCityActivity;
import com.garmetro.ccbd.module.enroll.EnrollFragment;
import com.garmetro.ccbd.module.exam.ExamMainFragment;
import com.garmetro.ccbd.module.mine.AboutActivity;
import com.garmetro.ccbd.module.mine.MineFragment;
import com.garmetro.ccbd.module.video.VideoMainFragment;
import com.garmetro.ccbd.module.welcome.WelcomeActivity;
import com.garmetro.ccbd.util.UserInfoDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Set;

import app.http.ApiRequests;
import app.http.JsonObserver;
import app.storage.ExamDbManager;
import app.util.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: the main shell after start-up: tabs, region check, user refresh and push tags, tips, back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static {
        // Runs the shared setup once when the class loads, before any test or startMain call
        // builds an activity.
        AppTestSupport.init();
    }

    /** Logs in, then starts the app from the launcher (privacy already agreed) and opens the Main it goes to. */
    public static MainActivity startMain(String phone, String region) {
        AppTestSupport.settle();
        Application app = RuntimeEnvironment.getApplication();
        ExamDbManager.instance = null; // a fresh store and preferences for this test
        PrefsUtil.prefs = null;
        // initDb runs on the new instance before loginAsNewUser and putValue, which both write
        // into it.
        ExamDbManager.getInstance().initDb();
        AppTestSupport.loginAsNewUser(phone);
        // The region is stored under user_pca. An empty string leaves the user without a region,
        // and the first test relies on that to get the city-selection screen.
        ExamDbManager.getInstance().putValue("user_pca", region);
        // the subject the app's region rule (UserInfoDefault) gives this region, as choosing it in the app sets it
        com.garmetro.ccbd.common.Variable.subjectType = "31".equals(region) ? SubjectType.CC_608031 : SubjectType.CC_6080;
        // commit writes synchronously, so the flag is already stored when WelcomeActivity reads it
        // during setup.
        app.getSharedPreferences("privacy", 0).edit().putBoolean("privacy_accepted", true).commit();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        // Clearing the config lets the wait after the welcome screen is built detect a freshly
        // loaded config rather than one left by an earlier test.
        AppConfig.APP_CONFIG = null;
        // Empties the started-activity queue so that the next read after the welcome screen finds
        // that screen's own start and not the ones the login made.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the login's own starts of Main
        }
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppTestSupport.await("the app config", () -> AppConfig.APP_CONFIG != null);
        // Advancing the main looper by 2000 ms runs the welcome screen's delayed work, so it has
        // started its next screen before that start is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent main = shadowOf(welcome).getNextStartedActivity();
        // Building Main from the welcome screen's intent passes on whatever extras that screen
        // set.
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    @Test
    public void tabsRegionTagsAndTips() {
        // An empty region means no region is set.
        MainActivity main = startMain("13800138201", "");
        // With no region, Main's first start is the city-selection screen.
        assertEquals(SelectCityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Class<?>[] tabs = {EnrollFragment.class, ExamMainFragment.class, VideoMainFragment.class, MineFragment.class};
        // The pager's fragments must be, in order at indices 0 to 3: enroll, exam, video and mine.
        for (int i = 0; i < 4; i++) {
            assertEquals(tabs[i], main.fragments.get(i).getClass());
        }
        // The practice button is checked, and the pager shows index 1, which is the exam fragment.
        assertEquals(R.id.bottom_practice, main.radioGroup.getCheckedRadioButtonId());
        assertEquals(1, main.viewPager.getCurrentItem());

        // The SQH is read once, outside the lambda. The tags are written asynchronously, so the
        // test polls the preferences until both the SQH tag and the VIP tag appear.
        String sqh = UserInfoDefault.getSqh();
        AppTestSupport.await("the push tags", () -> {
            Set<String> tags = main.getSharedPreferences("jpush_standin", 0).getStringSet("tags", null);
            return tags != null && tags.contains("SQH_" + sqh) && tags.contains("VIP_N");
        });

        // tips.json: a float tip on the practice tab, a dialog tip for unpaid users on the mine tab
        AppTestSupport.await("the tips", () -> main.floatTips.size() == 1 && main.dialogTips.size() == 1);
        // Running 1500 ms of looper time lets the float tip's delayed display happen before its
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, main.floatView.getVisibility());
        // The float view is attached directly to main_layout, not to a fragment's view.
        assertTrue(main.floatView.getParent() == main.findViewById(R.id.main_layout));

        // Switching to the mine tab (index 3) hides the practice tab's float tip and brings up the
        // dialog tip.
        main.findViewById(R.id.bottom_mine).performClick();
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals(View.GONE, main.floatView.getVisibility());
        AppTestSupport.await("the tip dialog", () -> main.dialogFragment != null && main.dialogFragment.isAdded());
        // Tapping the tip's image follows its link, which leads to AboutActivity.
        main.dialogFragment.imageView.performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void regionSetUserRefreshedAndBackTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        // Region 32 is set, so this start does not go to city selection.
        startMain("13800138202", "32");
        // the nickname is changed on another phone; the next start of Main fetches it
        LinkedHashMap<String, String> change = new LinkedHashMap<>();
        change.put("SQH", UserInfoDefault.getSqh());
        change.put("NickName", "另一台手机");
        boolean[] answered = {false};
        // Posts the nickname change straight to the server, as another device would. The observer
        // only sets a flag, and errors are ignored, so a failure shows up as a timeout in the
        // await that follows.
        ApiRequests.postWithParams("https://auth.service.example/api/chguserinfo", change, true, new JsonObserver() {
            @Override
            public void handleResult(JsonObject result) {
                answered[0] = true;
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
        AppTestSupport.await("the change on the other phone", () -> answered[0]);
        // The local nickname is still the masked phone number, which shows the change has not
        // reached this device yet.
        assertEquals("138****8202", UserInfoDefault.getNickName2());
        // Empties the starts left by the first launch, so the check on the next start only sees
        // what the new Main does.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the first start's screens
        }
        // A second Main, built without an intent, must fetch the user again and pick up the new
        // nickname.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.await("the refreshed user", () -> "另一台手机".equals(UserInfoDefault.getNickName2()));
        Intent next = shadowOf(main).getNextStartedActivity();
        // With a region set, Main either starts nothing or starts something other than city
        // selection.
        assertTrue(next == null || !next.getComponent().getClassName().equals(SelectCityActivity.class.getName()));
        // The first press only arms the exit. After a 2100 ms pause, which is more than the
        // two-second window, the second press arms it again instead of leaving. The third press
        // comes within the window and finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        Thread.sleep(2100); // the app reads the wall clock
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
