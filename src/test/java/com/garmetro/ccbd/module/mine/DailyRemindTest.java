/*
 * Tests the daily reminder from both ends. In the first test, a logged-in user opens the mine tab
 * in Main, picks a time on the reminder dialog's wheels and turns it on. The test checks the
 * displayed time and a daily repeating alarm at that hour. It then fires the alarm, which posts a
 * notification that opens the app, and turning the reminder off must cancel the alarm. In the
 * second test, the exercise reminder settings are written into preferences directly and the
 * reminder broadcast is sent. The test expects a notification and a next alarm with the same
 * action.
 */
package com.garmetro.ccbd.module.mine;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.module.welcome.WelcomeActivity;
import com.garmetro.ccbd.remind.receiver.RemindReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;

import app.util.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28: the daily reminder from the mine tab: setting a time books the daily alarm, it notifies, turning it off cancels. */
@RunWith(RobolectricTestRunner.class)
public class DailyRemindTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void setNotifyAndTurnOff() throws Exception {
        MineSupport.login("13800213028");
        // Main is built directly, without the welcome screen, because only the mine tab is needed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_mine).performClick();
        // The mine fragment is created lazily by the pager, so the test waits until it has a view
        // before using its rows.
        AppTestSupport.await("the mine tab", () -> main.fragments.get(3).getView() != null);
        MineFragment mine = (MineFragment) main.fragments.get(3);
        MineDailyRemindDialog dialog = open(mine);
        // The assert below shows how the wheels map: hour index 2 gives 8 and minute index 3 gives
        // 30, which together read 08:30.
        dialog.hourWheel.setCurrentItem(2);
        dialog.minuteWheel.setCurrentItem(3);
        dialog.getView().findViewById(R.id.tv_on).performClick();
        // Idling runs the UI updates posted by the click before the text and the alarm are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("08:30", mine.remindTimeText.getText().toString());
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm repeats every day, using the AlarmManager interval of exactly one day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger time is read in GMT+8, the zone in which the asserts expect 08:30.
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The trigger time must lie ahead of now, so a time that has already passed today is
        // booked later.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // the alarm goes off: the receiver posts the reminder, which opens the app
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(RemindReceiver.class.getName(), fired.getComponent().getClassName());
        // send fires the PendingIntent as the alarm would, and idling lets the receiver post its
        // notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(1);
        assertNotNull(shown);
        String opens = shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName();
        // The reminder may open either the welcome screen or Main; the message shows which class
        // was found if neither matches.
        assertTrue(opens, opens.equals(WelcomeActivity.class.getName()) || opens.equals(MainActivity.class.getName()));

        dialog = open(mine);
        // Reopening the dialog keeps the hour index from the last setting.
        assertEquals(2, dialog.hourWheel.getCurrentItem());
        dialog.getView().findViewById(R.id.tv_off).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No alarm left means turning the reminder off cancelled the daily alarm.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals("开启提醒", mine.remindTimeText.getText().toString());
    }

    @Test
    public void exerciseReminderNotifiesAndBooksTheNext() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the preference cache so the writes below go to this test's application.
        PrefsUtil.prefs = null;
        // REMIND_TIME is in minutes after midnight, so 480 = 8 × 60 means 08:00. REMIND_DAYS is
        // 127 = 0b1111111, one bit for each of the seven days.
        PrefsUtil.putBoolean(app, "REMIND_NONE", false); // an 08:00 reminder, every day, on
        PrefsUtil.putString(app, "REMIND_TIME", "480");
        PrefsUtil.putString(app, "REMIND_DAYS", "127");
        PrefsUtil.putString(app, "REMIND_ISON", "true");
        // the exercise reminder goes off (no running tasks, as Robolectric reports): it notifies and books the next
        app.sendBroadcast(new Intent("com.garmetro.ccbd.EXERCISE_REMIND").setPackage(app.getPackageName())
                .putExtra("REMIND_ISON", true));
        // Idling delivers the broadcast to its receiver, which notifies and books the next alarm.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The exercise reminder uses notification id 0, while the daily reminder uses id 1.
        assertNotNull(shadowOf(nm).getNotification(0));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals("com.garmetro.ccbd.EXERCISE_REMIND", shadowOf(next.operation).getSavedIntent().getAction());
        assertTrue(next.getTriggerAtMs() > System.currentTimeMillis());
    }

    /**
     * Clicks the reminder row and idles so the dialog fragment attaches, then returns the dialog
     * through the fragment's field.
     */
    private static MineDailyRemindDialog open(MineFragment mine) {
        mine.getView().findViewById(R.id.rl_daily_remind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return mine.dailyRemindDialog;
    }
}
