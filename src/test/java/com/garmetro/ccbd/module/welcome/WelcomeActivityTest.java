/*
 * Tests start-up from the launcher in three cases. @Before clears the static preferences and
 * config, so each test sees start-up load them again. launch resolves the launcher intent, checks
 * that it names WelcomeActivity, and builds that screen; next waits for both config answers, runs
 * the 2 s delay, and returns the class the welcome screen started. The cases are agreeing while
 * logged out with every permission denied (Login), declining and then going on from the prompt
 * while logged in (Main), and starting with the server unreachable (bundled config, then Login).
 */
package com.garmetro.ccbd.module.welcome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.config.AppConfig;
import com.garmetro.ccbd.module.login.LoginActivity;
import com.garmetro.ccbd.module.exam.PracticeSupport;
import com.garmetro.ccbd.module.main.MainActivity;

import app.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: start from the launcher: privacy agreement, permissions, app config, then Login or Main. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    static {
        // Runs once when the class loads, before any test, so the shared setup is in place.
        AppTestSupport.init();
    }

    /**
     * The order matters: the requested permissions are compared as a list, and the denial below
     * gives one result per entry.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    @Before
    public void noConfigYet() {
        PrefsUtil.prefs = null; // the app keeps its preferences in a static: drop the last test's
        // Without this, next() would see a config left by an earlier test and stop waiting at
        // once.
        AppConfig.APP_CONFIG = null;
        AppConfig.APP_CONFIG105 = null;
        Variable.appConfigItems = null;
    }

    private WelcomeActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    /** Waits for both config answers, then lets the 2 s delay run out; returns the screen opened next. */
    private String next(WelcomeActivity welcome) {
        // Both config answers, APP_CONFIG and APP_CONFIG105, must arrive before the delay is run.
        AppTestSupport.await("the app config", () -> AppConfig.APP_CONFIG != null && AppConfig.APP_CONFIG105 != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(welcome.isFinishing());
        // Takes the next started intent; if nothing was started, the call on null throws.
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreeingWhenLoggedOutOpensLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS); // granted ones outlive a test
        WelcomeActivity welcome = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        PracticeSupport.click(privacy.getWindow().getDecorView(), "同意");
        // the user denies every permission asked for; start-up goes on regardless
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's last permission request, as recorded by the shadow.
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        // -1 is PackageManager.PERMISSION_DENIED, one for each of the four permissions.
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1, -1});
        assertEquals(LoginActivity.class.getName(), next(welcome));
        assertTrue(welcome.privacyDialog.needsShow());
        // appConfigItems must be filled by start-up even though every permission was refused.
        assertNotNull(Variable.appConfigItems);
    }

    @Test
    public void declineThenAgreeWhenLoggedInOpensMain() {
        // Logged in before the launch; the loop below drains Main, which the login itself started,
        // so next() sees only the welcome screen's choice.
        AppTestSupport.loginAsNewUser("13800138101");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the login's own start of Main
        }
        WelcomeActivity welcome = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        PracticeSupport.click(privacy.getWindow().getDecorView(), "不同意");
        // Declining starts no screen; a second dialog must appear instead.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != privacy && prompt.isShowing());
        // Confirming the prompt lets start-up go on to Main, and the privacy dialog must be closed
        // by then.
        prompt.findViewById(R.id.dialog_ok_tv).performClick();
        assertEquals(MainActivity.class.getName(), next(welcome));
        assertTrue(!privacy.isShowing());
    }

    @Test
    public void offlineStartUsesTheBundledProductsAndStillGoesOn() {
        // Kept so the finally block can restore it; system properties outlive the test.
        String server = System.getProperty("ccbd.server");
        System.setProperty("ccbd.server", "http://127.0.0.1:1"); // nothing listens there
        try {
            // Marks the agreement as already accepted, so no privacy dialog appears; commit writes
            // synchronously before the launch.
            RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putBoolean("privacy_accepted", true).commit();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
            WelcomeActivity welcome = launch();
            AppTestSupport.await("the bundled config", () -> Variable.appConfigItems != null);
            assertEquals(3, Variable.appConfigItems.size()); // YBAppControl.json
            // With the server unreachable, APP_CONFIG stays null and only the bundled items are
            // loaded.
            assertNull(AppConfig.APP_CONFIG);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            // After the 2 s delay, start-up must still go on to Login.
            assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.setProperty("ccbd.server", server);
        }
    }
}
