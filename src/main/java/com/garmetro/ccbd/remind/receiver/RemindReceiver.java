/*
 * Posts practice-reminder notifications and keeps a single repeating alarm for them. Reminder
 * slots live in three parallel comma lists in preferences: time in minutes since midnight, a
 * seven-bit weekday mask, and an on flag. initRemindSettings seeds these lists once.
 * scheduleNextRemind picks the earliest enabled slot after now and sets an alarm for it, carrying
 * whether that day is in the slot's mask. onReceive for that alarm notifies when the flag is true
 * and then schedules again, so each firing plans the next. A second action posts a notification
 * with a random line from strs. Both paths choose MainActivity, WelcomeActivity or no class from
 * the running tasks.
 */
package com.garmetro.ccbd.remind.receiver;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.garmetro.ccbd.common.NotifyChannel;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.module.welcome.WelcomeActivity;

import app.util.PrefsUtil;
import d.j.a.h.progress.ProgressState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class RemindReceiver extends BroadcastReceiver {
    /**
     * The REMIND_ALARM branch indexes this array with nextInt(7), so it must keep at least seven
     * entries.
     */
    public String[] strs = {
            "又到学交规的时间了，每日勤学苦练拿证快哦~",
            "时间就像海绵里的水，挤一挤，总能来叉车宝典练几道题~",
            "吾日三省吾身：吃饭否？运动否？来叉车宝典学车否？",
            "拿证速度翻倍的秘诀：每天都把题库练，周周都把秘笈学~",
            "新鲜出炉的拿证干货，送你了，别客气！",
            "好司机养成手册：训练场上不分心，驾校归来常复习>>>",
            "该学车啦！放下手中事，小师妹在叉车宝典等着你~"
    };

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an action, since equals is called on getAction().
        if (intent.getAction().equals("com.garmetro.ccbd.EXERCISE_REMIND")) {
            // Stores the context in appContext, which loadRemindItems reads during
            // scheduleNextRemind below. It also seeds default prefs on first run.
            RemindHelper.initRemindSettings(context);
            // The extra carries whether the alarm's firing day is a remind day. False skips
            // the notification but still reschedules.
            if (intent.getBooleanExtra("REMIND_ISON", false)) {
                Intent targetIntent;
                boolean isAppOnTop = RemindHelper.isAppOnTop(context);
                Intent launchIntent = new Intent();
                // If the app is in front and the top activity is one of its own, launchIntent
                // keeps no component. If another app's activity is on top, it targets
                // MainActivity. If the app is not in front, it goes through WelcomeActivity.
                if (isAppOnTop) {
                    targetIntent = launchIntent;
                    // topActivity's string form contains its package name, so contains tests
                    // whether the top activity belongs to this package.
                    if (!RemindHelper.getTopActivityName(context).contains("com.garmetro.ccbd")) {
                        launchIntent.setClass(context, MainActivity.class);
                        targetIntent = launchIntent;
                    }
                } else {
                    launchIntent.setClass(context, WelcomeActivity.class);
                    targetIntent = launchIntent;
                }
                targetIntent.setFlags(268435456 | 603979776);
                PendingIntent activity = PendingIntent.getActivity(context, 0, targetIntent, 134217728);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotifyChannel.ALARM.channelId);
                builder.setContentTitle("叉车宝典").setContentText("听说坚持练习和驾照更配哦~").setSmallIcon(2131230999).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 2131230919)).setAutoCancel(true).setPriority(0).setTicker("叉车宝典").setWhen(System.currentTimeMillis()).setDefaults(1).setContentIntent(activity);
                // This branch uses notification id 0 and the REMIND_ALARM branch uses id 1, so a
                // new reminder of the same kind replaces the previous one instead of stacking.
                notificationManager.notify(0, builder.build());
            }
            // Reschedules whether or not a notification was posted, so a day outside the mask
            // still keeps the alarm chain going.
            RemindHelper.scheduleNextRemind(context);
            Log.i("remind", String.valueOf(RemindHelper.getTopActivityName(context)));
        } else if (TextUtils.equals("com.garmetro.ccbd.REMIND_ALARM", intent.getAction())) {
            Intent targetIntent;
            boolean isAppOnTop = RemindHelper.isAppOnTop(context);
            Intent launchIntent = new Intent();
            if (isAppOnTop) {
                targetIntent = launchIntent;
                if (!RemindHelper.getTopActivityName(context).contains("com.garmetro.ccbd")) {
                    launchIntent.setClass(context, MainActivity.class);
                    targetIntent = launchIntent;
                }
            } else {
                launchIntent.setClass(context, WelcomeActivity.class);
                targetIntent = launchIntent;
            }
            targetIntent.setFlags(268435456 | 603979776);
            PendingIntent activity = PendingIntent.getActivity(context, 0, targetIntent, 134217728);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentTitle("叉车宝典");
            // nextInt(7) yields 0 to 6, which covers the seven strs entries.
            builder.setContentText(this.strs[new Random().nextInt(7)]);
            builder.setDefaults(-1);
            builder.setSmallIcon(2131230999);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 2131623937));
            builder.setAutoCancel(true);
            builder.setPriority(0);
            builder.setTicker("叉车宝典");
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(activity);
            // From API 26 a notification needs a channel, so the ALARM channel is created here
            // before it is assigned. The compat builder in the first branch names the same channel
            // id without creating it.
            if (Build.VERSION.SDK_INT >= 26) {
                NotifyChannel notifyChannel = NotifyChannel.ALARM;
                notificationManager.createNotificationChannel(new NotificationChannel(notifyChannel.channelId, "alarm", NotificationManager.IMPORTANCE_DEFAULT));
                builder.setChannelId(notifyChannel.channelId);
            }
            notificationManager.notify(1, builder.build());
        }
    }

    public static class RemindHelper {
        /**
         * Written by initRemindSettings and read by loadRemindItems. It is null until
         * initRemindSettings has run, so that call must come before scheduleNextRemind.
         */
        public static Context appContext;

        // Bit i of the flags enables weekday i, starting with Monday
        public static boolean[] toDayFlags(int weekflag) {
            // For example, 127 sets all seven flags, and 5 (binary 101) sets Monday and Wednesday.
            boolean[] dayFlags = new boolean[7];
            for (int i = 0; i < 7; i++) {
                dayFlags[i] = ((1 << i) & weekflag) > 0;
            }
            return dayFlags;
        }

        /**
         * The three prefs are parallel comma lists read by index: REMIND_TIME goes to current,
         * REMIND_DAYS to total, REMIND_ISON to enabled. They need equal length and numeric times
         * and days, or this throws. An empty REMIND_TIME gives an empty list.
         */
        public static List<ProgressState> loadRemindItems() {
            List<ProgressState> progressStateList = new ArrayList<>();
            String remindTime = PrefsUtil.getString2(appContext, "REMIND_TIME");
            if (!remindTime.equals("")) {
                String remindDays = PrefsUtil.getString2(appContext, "REMIND_DAYS");
                String remindFlags = PrefsUtil.getString2(appContext, "REMIND_ISON");
                String[] remindTimes = remindTime.split(",");
                String[] remindDayss = remindDays.split(",");
                String[] remindFlagss = remindFlags.split(",");
                for (int i = 0; i < remindTimes.length; i++) {
                    ProgressState ps = new ProgressState();
                    ps.setCurrent(Integer.parseInt(remindTimes[i]));
                    ps.setTotal(Integer.parseInt(remindDayss[i]));
                    // parseBoolean is false for anything but true in any case, so a malformed flag
                    // turns the slot off.
                    ps.setEnabled(Boolean.parseBoolean(remindFlagss[i]));
                    progressStateList.add(ps);
                }
            }
            return progressStateList;
        }

        public static String getTopActivityName(Context context) {
            // Asks only for the frontmost task, and returns null when no task info comes back.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
            if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
                return runningTaskInfos.get(0).topActivity.toString();
            }
            return null;
        }

        public static void initRemindSettings(Context context) {
            appContext = context;
            // REMIND_NONE defaults to true and is set to false at once, so seeding runs only once.
            // The defaults are two slots at 480 (08:00) and 1200 (20:00), each on all days (127)
            // and both off.
            if (PrefsUtil.getBoolean2(context, "REMIND_NONE", true)) {
                PrefsUtil.putBoolean(appContext, "REMIND_NONE", false);
                PrefsUtil.putString(appContext, "REMIND_TIME", "480,1200");
                PrefsUtil.putString(appContext, "REMIND_DAYS", "127,127");
                PrefsUtil.putString(appContext, "REMIND_ISON", "false,false");
            }
        }

        public static boolean isAppOnTop(Context context) {
            // Checks up to 100 tasks, not only the frontmost. It returns true as soon as any task
            // has both its top and base activity in this package.
            for (ActivityManager.RunningTaskInfo task : ((ActivityManager) context.getSystemService("activity")).getRunningTasks(100)) {
                if (task.topActivity.getPackageName().equals("com.garmetro.ccbd") && task.baseActivity.getPackageName().equals("com.garmetro.ccbd")) {
                    return true;
                }
            }
            return false;
        }

        public static boolean isRemindDay(int remindDayFlags) {
            boolean[] dayFlags = toDayFlags(remindDayFlags);
            // Calendar numbers days of the week from Sunday 1 to Saturday 7, and this switch maps
            // them to the Monday-first flags. For example, Tuesday (3) reads dayFlags[1] and
            // Sunday (1) reads dayFlags[6].
            switch (Calendar.getInstance().get(7)) {
                case 1:
                    return dayFlags[6];
                case 2:
                    return dayFlags[0];
                case 3:
                    return dayFlags[1];
                case 4:
                    return dayFlags[2];
                case 5:
                    return dayFlags[3];
                case 6:
                    return dayFlags[4];
                case 7:
                    return dayFlags[5];
                default:
                    return true;
            }
        }

        public static void scheduleNextRemind(Context context) {
            // Returns without setting an alarm when there are no slots or none is enabled. The
            // chain then stops until this is called again.
            List<ProgressState> remindItems = loadRemindItems();
            if (remindItems.isEmpty()) {
                return;
            }
            List<ProgressState> enabledList = new ArrayList<>();
            for (int i = 0; i < remindItems.size(); i++) {
                ProgressState item = remindItems.get(i);
                if (item.isEnabled()) {
                    enabledList.add(item);
                }
            }
            if (enabledList.isEmpty()) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            // Times are minutes since midnight; past times move to the next day
            int nowTime = (calendar.get(11) * 60) + calendar.get(12);
            // Starts from the first enabled slot, moved to tomorrow if it has already passed, so
            // the loop only needs to find an earlier one.
            int nextTime = enabledList.get(0).getCurrent();
            if (nextTime <= nowTime) {
                nextTime += 1440;
            }
            int nextDays = enabledList.get(0).getTotal();
            for (int i = 0; i < enabledList.size(); i++) {
                int scheduledTime = enabledList.get(i).getCurrent();
                if (scheduledTime <= nowTime) {
                    scheduledTime += 1440;
                }
                // A slot equal to now also moves to tomorrow, and the strict less-than keeps the
                // earlier slot on ties. Example: at 10:00 (600) with slots 480 and 1200, 480
                // becomes 1920, 1200 stays and wins, so the alarm is 20:00 today.
                if (scheduledTime > nowTime && scheduledTime < nextTime) {
                    nextDays = enabledList.get(i).getTotal();
                    nextTime = scheduledTime;
                }
            }
            // nextTime can exceed 1439. The lenient Calendar rolls an hour of 24 or more into the
            // next day; for example, 1920 sets hour 32, which is 08:00 tomorrow.
            calendar.set(11, nextTime / 60);
            calendar.set(12, nextTime % 60);
            calendar.set(13, 0);
            calendar.set(14, 0);
            // Checks the firing day; (DAY_OF_WEEK + 5) % 7 maps Monday to bit 0 and Sunday to bit 6.
            boolean isReadyRemindDay = toDayFlags(nextDays)[(calendar.get(7) + 5) % 7];
            Intent intent = new Intent(context, RemindReceiver.class);
            intent.setAction("com.garmetro.ccbd.EXERCISE_REMIND");
            intent.putExtra("REMIND_ISON", isReadyRemindDay);
            // AlarmManager replaces an existing alarm whose intent is filter-equal, and this
            // intent's action and class never change, so at most one reminder alarm is pending.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 268435456);
            ((AlarmManager) context.getSystemService("alarm")).set(0, calendar.getTimeInMillis(), pendingIntent);
            Log.i("remind", "======nowTime " + nowTime);
            Log.i("remind", "======nextTime " + nextTime);
        }
    }
}
