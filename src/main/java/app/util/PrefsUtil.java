/*
 * Wraps one cached SharedPreferences file named "ccbd" with typed getters and setters, and holds
 * the daily reminder settings. getRemindTime stores a random reminder slot when none is saved, so
 * later calls return that same slot. The reminder methods are synchronized on the class; the plain
 * accessors take no lock.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garmetro.ccbd.GarmetroApplication;

import java.util.Random;

public class PrefsUtil {
    /**
     * Created on first use from whichever context arrives first. Later context arguments only
     * serve as the lookup path and are otherwise ignored.
     */
    public static SharedPreferences prefs;

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            prefs = context.getSharedPreferences("ccbd", 0);
        }
        return prefs;
    }

    public static final synchronized boolean isRemindEnabled() {
        // Reminders count as enabled when the key has never been written.
        return getBoolean2(GarmetroApplication.getInstance(), "enable_remind_time", true);
    }

    public static int getInt2(Context context, String key) {
        // Missing ints read as 0, so PermissionUtil's throttle counts start from zero.
        return getPrefs(context).getInt(key, 0);
    }

    public static int getIntOrDefault(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static long getLong2(Context context, String key) {
        return getPrefs(context).getLong(key, 0L);
    }

    public static final synchronized String getRemindTime() {
        // Slots are written like "20,10", and each is picked with equal chance by nextInt(4).
        String[] times = {"20,00", "20,10", "20,20", "20,30"};
        Random random = new Random();
        String remindTime = getStringOrDefault(GarmetroApplication.getInstance(), "remind_time", null);
        if (TextUtils.isEmpty(remindTime)) {
            remindTime = times[random.nextInt(4)];
            setRemindTime(remindTime);
        } else if ("开启提醒".equals(remindTime)) {
            remindTime = times[random.nextInt(4)];
            setRemindTime(remindTime);
            setRemindEnabled(false);
        }
        return remindTime;
    }

    public static String getString2(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        // apply saves in the background. putString below uses commit instead, which writes before
        // returning and blocks the caller.
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static final synchronized void setRemindEnabled(boolean flag) {
        putBoolean(GarmetroApplication.getInstance(), "enable_remind_time", flag);
    }

    public static final synchronized void setRemindTime(String remindTime) {
        putString(GarmetroApplication.getInstance(), "remind_time", remindTime);
    }
}
