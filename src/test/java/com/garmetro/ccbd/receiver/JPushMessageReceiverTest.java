/*
 * Robolectric tests that drive the app's push handling end to end: each message is injected as the
 * start intent of the app's push service, and the results are read from four places. These are the
 * device's tag preferences, the notification manager, the message database and the queue of
 * started activities. loggedIn resets the app's settings and database, sets the logged-out tags,
 * logs in and empties the queue of start-up screens, so each test begins from a logged-in main
 * screen. The first test follows a notification from arrival, through storage, to the tap that
 * opens the welcome screen and then the action's screen. The second checks that a pass-through
 * action opens its screen and that a log-off only logs out the account it names.
 */
package com.garmetro.ccbd.receiver;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.common.MsgBean;
import com.garmetro.ccbd.config.AppConfig;
import com.garmetro.ccbd.module.login.LoginActivity;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.module.main.MainActivityTest;
import com.garmetro.ccbd.module.mine.AboutActivity;
import com.garmetro.ccbd.module.welcome.WelcomeActivity;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.push.jpush.YBPushJPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Set;

import app.storage.ExamDbManager;
import app.util.PrefsUtil;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30: push tags after login, a notification shown and opened into the app, a pushed action, a remote log-off. */
@RunWith(RobolectricTestRunner.class)
public class JPushMessageReceiverTest {
    static {
        AppTestSupport.init();
    }

    /**
     * Reads the same preferences file and key that JPushInterface writes tags to, so a test sees
     * the device's current tags; it is null until tags have been set once.
     */
    static Set<String> tags() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_standin", 0).getStringSet("tags", null);
    }

    /** A message reaching the device, as the push connection hands it to the JPush service. */
    static void arrive(String operation, String title, String content, String extras, String contentType) {
        // The extras use JPushInterface's own keys because the service reads the message from its
        // start intent, not from a broadcast action.
        Intent message = new Intent().putExtra(JPushInterface.EXTRA_OPERATION, operation)
                .putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_CONTENT, content)
                .putExtra(JPushInterface.EXTRA_EXTRAS, extras).putExtra(JPushInterface.EXTRA_CONTENT_TYPE, contentType);
        // create and startCommand run the service's onCreate and onStartCommand with the message
        // as its start intent; idling the main looper then runs the broadcasts and posted work it
        // caused before the test checks anything.
        Robolectric.buildService(YBPushJPushService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity loggedIn(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing these statics makes the getInstance call below build a new manager, so settings
        // and database rows from an earlier test are not reused.
        PrefsUtil.prefs = null; // this app's own settings and database: logged out
        ExamDbManager.instance = null;
        ExamDbManager.getInstance().initDb();
        UserInfoDefault.updatePushTags(app); // the device before login, as logout leaves it
        shadowOf(Looper.getMainLooper()).idle();
        // Precondition for the login test: SQH_0 must be present here for its later disappearance
        // to show that the account's tags replaced it.
        assertTrue(tags().contains("SQH_0"));
        MainActivity main = MainActivityTest.startMain(phone, "32");
        // Emptying the queue here means later getNextStartedActivity calls only see screens that
        // the pushes start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start-up's own screens
        }
        return main;
    }

    @Test
    public void tagsAfterLoginThenANotificationIsShownAndOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loggedIn("13800300001");
        String sqh = UserInfoDefault.getSqh();
        // Tags are set asynchronously after the user refresh, so this polls; it also requires
        // SQH_0 to be gone, because setTags replaces the whole set rather than adding to it.
        AppTestSupport.await("the account's tags", () -> tags().contains("SQH_" + sqh) && !tags().contains("SQH_0"));
        assertTrue(tags().contains("PCA_32") && tags().contains("VIP_N"));

        // The extras carry the code n1, which is looked up in the database below, and the
        // executeAction whose screen is expected after the tap.
        arrive(JPushInterface.OPERATION_NOTIFICATION_ARRIVED, "题库更新", "新增100道题",
                "{\"type\":1,\"code\":\"n1\",\"executeAction\":\"ccbd://about\"}", null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is taken as this message's notification, because no notification has been posted
        // earlier in this test.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("题库更新", shown.extras.getString(Notification.EXTRA_TITLE));
        boolean listed = false;
        for (MsgBean msg : ExamDbManager.getInstance().getMessages(1, null)) {
            listed |= "n1".equals(msg.getCode());
        }
        assertTrue(listed);

        // Sending the content intent stands for the user's tap; it broadcasts the
        // notification-opened report built when the notification was shown.
        shown.contentIntent.send(); // the tap
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
        // Cleared so that the wait below only passes once the welcome screen has loaded the config
        // again, not on a value left by the login.
        AppConfig.APP_CONFIG = null;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, open).setup().get();
        AppTestSupport.await("the app config", () -> AppConfig.APP_CONFIG != null);
        // Advances the clock by two seconds so delayed work posted by the welcome screen runs and
        // starts the next screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // the main screen and, over it, the screen the notification's action names
        assertEquals(AboutActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLogOffMessageForThisAccountLogsItOut() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = loggedIn("13800300002"); // held, as the system holds a shown screen (the app keeps it weakly)
        String sqh = UserInfoDefault.getSqh();
        // the main screen's user refresh is answered (it sets the account's tags after it), as before a message comes
        AppTestSupport.await("the account's tags", () -> tags().contains("SQH_" + sqh));
        // a pass-through message's action opens its screen over the shown one
        arrive(JPushInterface.OPERATION_MESSAGE, null, null, "{\"executeAction\":\"ccbd://about\"}", null);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The log-off names sqh 1, which the test expects not to be this account's, and the
        // account must stay logged in; the content type logoff is what marks the message's kind.
        arrive(JPushInterface.OPERATION_MESSAGE, null, null, "{\"sqh\":\"1\",\"content\":\"x\"}", "logoff");
        assertTrue(UserInfoDefault.isLoggedIn());

        // The content text comes back as the dialog message checked below.
        arrive(JPushInterface.OPERATION_MESSAGE, null, null, "{\"sqh\":\"" + sqh + "\",\"content\":\"账号已注销\"}", "logoff");
        AppTestSupport.await("the log-off", () -> !UserInfoDefault.isLoggedIn());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号已注销", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After the log-off the device is back on the logged-out tag set that loggedIn checked at
        // the start.
        assertTrue(tags().contains("SQH_0"));
        // Keeps main strongly reachable up to here, so a garbage collection cannot clear the app's
        // weak reference to it while the log-off is handled.
        java.lang.ref.Reference.reachabilityFence(main);
    }
}
