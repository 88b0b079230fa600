// Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no registry serves. There is
// no push server behind it: it never registers (the registration id stays empty, as before the
// SDK's first registration), keeps the device's tags and push time on the device, and reports each
// tag operation to the app's JPushMessageReceiver by broadcast, as the SDK does. Messages that reach
// the device go through JCommonService (see there), which reports them with the same broadcast.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {
    /** Broadcast action the app's JPushMessageReceiver is declared for. */
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    public static final String EXTRA_OPERATION = "jpush_standin.operation";
    public static final String EXTRA_SEQUENCE = "jpush_standin.sequence";
    public static final String EXTRA_ERROR_CODE = "jpush_standin.error_code";
    public static final String EXTRA_TAGS = "jpush_standin.tags";
    public static final String EXTRA_CHECK_TAG = "jpush_standin.check_tag";
    public static final String EXTRA_CHECK_RESULT = "jpush_standin.check_result";
    public static final String OPERATION_TAGS = "tags";
    public static final String OPERATION_CHECK_TAG = "check_tag";
    /** A message that reached the device: its kind is one of these operations, then title, content and extras. */
    public static final String OPERATION_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String OPERATION_NOTIFICATION_OPENED = "notification_opened";
    public static final String OPERATION_MESSAGE = "message";
    public static final String EXTRA_TITLE = "jpush_standin.title";
    public static final String EXTRA_CONTENT = "jpush_standin.content";
    public static final String EXTRA_EXTRAS = "jpush_standin.extras";
    public static final String EXTRA_CONTENT_TYPE = "jpush_standin.content_type";

    static final int ERROR_NONE = 0;
    static final int ERROR_INVALID_TAGS = 1;

    private static final String PREFS = "jpush_standin";
    private static final String KEY_TAGS = "tags";
    private static final String TAG = "JPushInterface";
    private static final int MAX_TAG_BYTES = 40;
    private static final Pattern VALID_TAG = Pattern.compile("[\\w@!#$&*+=.|\\u4e00-\\u9fa5]+");
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d(TAG, "init: no push server in this build; tags are kept on the device");
        }
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        if (tags != null) {
            for (String tag : tags) {
                if (isValidTag(tag)) {
                    valid.add(tag);
                }
            }
        }
        return valid;
    }

    /** Replaces the device's tags with these. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> valid = filterValidTags(tags);
        if (tags == null || valid.size() != tags.size()) {
            reportTags(context, sequence, ERROR_INVALID_TAGS, tags);
            return;
        }
        prefs(context).edit().putStringSet(KEY_TAGS, valid).apply();
        reportTags(context, sequence, ERROR_NONE, valid);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> kept = new HashSet<>(storedTags(context));
        if (tags != null) {
            kept.removeAll(tags);
        }
        prefs(context).edit().putStringSet(KEY_TAGS, kept).apply();
        reportTags(context, sequence, ERROR_NONE, tags);
    }

    /** Reports whether the tag is bound to this device. */
    public static void checkTagBindState(Context context, int sequence, String tag) {
        boolean bound = tag != null && storedTags(context).contains(tag);
        Intent intent = resultIntent(context, OPERATION_CHECK_TAG, sequence, isValidTag(tag) ? ERROR_NONE : ERROR_INVALID_TAGS);
        intent.putExtra(EXTRA_CHECK_TAG, tag);
        intent.putExtra(EXTRA_CHECK_RESULT, bound);
        context.sendBroadcast(intent);
    }

    /**
     * Days of the week (0 = Sunday) and hours in which notifications may be shown: null days
     * allow every day, an empty set allows none.
     */
    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (weekDays == null) {
            editor.remove("push_days");
        } else {
            Set<String> days = new HashSet<>();
            for (Integer day : weekDays) {
                days.add(String.valueOf(day));
            }
            editor.putStringSet("push_days", days);
        }
        editor.putInt("push_start_hour", startHour).putInt("push_end_hour", endHour).apply();
    }

    private static boolean isValidTag(String tag) {
        return tag != null && VALID_TAG.matcher(tag).matches()
                && tag.getBytes(StandardCharsets.UTF_8).length <= MAX_TAG_BYTES;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> storedTags(Context context) {
        return prefs(context).getStringSet(KEY_TAGS, new HashSet<String>());
    }

    private static void reportTags(Context context, int sequence, int errorCode, Set<String> tags) {
        Intent intent = resultIntent(context, OPERATION_TAGS, sequence, errorCode);
        intent.putStringArrayListExtra(EXTRA_TAGS, tags == null ? new ArrayList<String>() : new ArrayList<>(tags));
        context.sendBroadcast(intent);
    }

    private static Intent resultIntent(Context context, String operation, int sequence, int errorCode) {
        if (debug) {
            Log.d(TAG, operation + " sequence=" + sequence + " errorCode=" + errorCode);
        }
        Intent intent = new Intent(ACTION_RECEIVER_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPERATION, operation);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        return intent;
    }
}
