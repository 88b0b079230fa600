/*
 * Static helpers used across the app, mostly built on the application singleton, platform system
 * services and ExamDbManager. Every network check goes through activeNetwork, so each one answers
 * false or empty when there is no connectivity service or active network. Sharing builds an Intent
 * for a per-channel share activity, with qqIntent filling two of them, and hands it to startShare.
 * Share counts are kept as strings in the key-value store. checkTikuVersion sends the stored bank
 * version to the server, and its asynchronous JsonObserver callback either shows the update alert
 * or resets HotUpdateUtils.updateState.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.MsgBean;
import com.garmetro.ccbd.common.UpdateChannel;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.common.VipVerifyBean;
import com.garmetro.ccbd.common.YBVIPMoudleAuthModel;
import com.garmetro.ccbd.common.HotUpdateData;
import com.garmetro.ccbd.global.SubjectType;
import com.garmetro.ccbd.qqapi.QQShareActivity;
import com.garmetro.ccbd.qqapi.QQZoneShareActivity;
import com.garmetro.ccbd.util.HotUpdateUtils;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Locale;

import app.event.DownloadSettings;
import app.http.ApiRequests;
import app.http.JsonObserver;
import app.storage.ExamDbManager;

/**
 * 应用工具
 */
public class AppUtils {

    /** 微博分享的默认文案 */
    public static String[] shareContents = {
            "叉车考试题库，随时随地刷题，轻松拿证！",
            "我正在用叉车宝典练习考题，一起来吧！",
            "叉车证理论考试，模拟考试真题练习，快来试试！"
    };

    /** 分享渠道, in the default order */
    public static final String[] SHARE_KEYS = {"kShareToWXSession", "kShareToWXTimeline", "kShareToQQ",
            "kShareToQzone", "kShareToWeibo", "kShareToWXFav"};

    /**
     * Returns the application singleton as a Context, so helpers that take no Context can still
     * reach system services.
     */
    public static Context app() {
        return GarmetroApplication.getInstance();
    }

    // 网络

    public static NetworkInfo activeNetwork() {
        // Shared by every network check below; a null service or no active network yields null,
        // which callers treat as offline.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** "wifi", "2g", "3g", "4g", "5g" or "" when offline */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Mobile subtypes are bucketed by the code lists below. For example, subtype 13 gives
        // "4g", and a code in no list, such as 0, gives "mobile".
        switch (info.getSubtype()) {
            case 1: case 2: case 4: case 7: case 11:
                return "2g";
            case 3: case 5: case 6: case 8: case 9: case 10: case 12: case 14: case 15:
                return "3g";
            case 13:
                return "4g";
            case 20:
                return "5g";
            default:
                return "mobile";
        }
    }

    /**
     * Never throws: a missing Wi-Fi service, no connection info, a null address or any exception
     * all give an empty string.
     */
    public static String getMacAddress2(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    // 应用与设备

    /** The Android id (the IMEI is not readable by apps). */
    public static String getDeviceId(Context context) {
        // Settings.Secure can return null, so null becomes the empty string for callers.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A push tag may hold only letters, digits and _-@#: and at most 40 characters. */
    public static String normalizeImei(String tag) {
        if (tag == null) {
            return "";
        }
        // Every character outside the allowed set is dropped first, then the result is cut to 40.
        // For example, "ab cd!" becomes "abcd", and a 50-character result keeps its first 40.
        String s = tag.replaceAll("[^A-Za-z0-9_\\-@#:]", "");
        return s.length() > 40 ? s.substring(0, 40) : s;
    }

    /**
     * Returns null instead of throwing when the lookup fails; getVersionCode turns that null into
     * 0.
     */
    public static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo2(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Only NameNotFoundException is caught, so true means the package manager found the package.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Null when the application singleton is not set; otherwise whatever the application reports
     * as its top activity.
     */
    public static Activity getTopActivity() {
        GarmetroApplication application = GarmetroApplication.getInstance();
        return application == null ? null : application.getTopActivity();
    }

    /**
     * Foreground means the application's startedActivities counter is above zero, for example 1
     * while one activity is started.
     */
    public static boolean isAppInForeground(Context context) {
        GarmetroApplication application = GarmetroApplication.getInstance();
        return application != null && application.startedActivities > 0;
    }

    public static UpdateChannel getUpdateChannel() {
        // Lowercased with Locale.ROOT so the match does not depend on device language. The "360"
        // check runs first, so a name holding both markers gets Update_360, and a null or
        // unmatched name gets Update_Default.
        String channel = Variable.channelName == null ? "" : Variable.channelName.toLowerCase(Locale.ROOT);
        if (channel.contains("360")) {
            return UpdateChannel.Update_360;
        }
        if (channel.contains("baidu")) {
            return UpdateChannel.Update_Baidu;
        }
        return UpdateChannel.Update_Default;
    }

    /** The subject for a subject name (e.g. "608031"); the current subject when absent. */
    public static SubjectType parseSubjectType(String subject) {
        // Accepts either the type's name field or the enum constant name. Null, empty or unknown
        // input falls back to Variable.getSubjectType().
        if (!TextUtils.isEmpty(subject)) {
            for (SubjectType type : SubjectType.values()) {
                if (type.name.equals(subject) || type.name().equals(subject)) {
                    return type;
                }
            }
        }
        return Variable.getSubjectType();
    }

    // 会员

    /**
     * A module is open when the cached VIP products hold it or the whole "vip"; over the limit
     * when the server's device limit says so. showTip shows the device-limit tip as well.
     */
    public static YBVIPMoudleAuthModel getVipModuleAuth(String module, boolean showTip) {
        YBVIPMoudleAuthModel model = new YBVIPMoudleAuthModel();
        // Either the module's own permission or the blanket "vip" permission allows use.
        model.allowUse = VipHelper.hasVipPermission(module) || VipHelper.hasVipPermission("vip");
        VipVerifyBean bean = VipHelper.getVipInfo();
        // Each level is null-checked; with no device-limit data, overLimit keeps the model's
        // default value.
        if (bean != null && bean.getData() != null && bean.getData().getDeviceLimit() != null) {
            // The compare ignores case, so "Y" and "y" both mean over the limit, and calling
            // equalsIgnoreCase on the literal tolerates a null status.
            model.overLimit = "y".equalsIgnoreCase(bean.getData().getDeviceLimit().getStatus());
        }
        // The tip is requested only when the caller asked for it and the limit is actually
        // exceeded.
        if (showTip && model.overLimit) {
            VipHelper.checkDeviceLimit();
        }
        return model;
    }

    // 用户

    /** 退出登录 */
    public static void clearUserData() {
        // Logout needs an activity; with none on top, nothing is cleared.
        Activity activity = getTopActivity();
        if (activity != null) {
            UserInfoDefault.logout(activity);
        }
    }

    public static void showAlert(Activity activity, String message) {
        // Skips a finishing activity, where showing a dialog can fail, and skips empty messages.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage(message)
                .setPositiveButton("我知道了", null).show();
    }

    // 推送消息

    /**
     * Stores a pushed message (extras JSON with type, code and the message fields) in app_message
     * as unread and tells the message screens.
     */
    public static void handlePushMessage(String extras, String title, String content) {
        // Any parse or storage failure is printed and swallowed, so a malformed extras string
        // stores nothing and posts no event.
        try {
            JSONObject json = new JSONObject(extras);
            MsgBean msg = new MsgBean();
            msg.setSqh(Variable.cityId);
            // Each field prefers the extras value and otherwise uses a default. Type defaults to
            // 1, and code defaults to the current milliseconds so a code-less message still gets a
            // time-based code.
            msg.setType(json.optInt("type", 1));
            msg.setCode(json.optString("code", String.valueOf(System.currentTimeMillis())));
            msg.setTitle(json.optString("title", title));
            msg.setContent(json.optString("content", content));
            msg.setImage(json.optString("image", ""));
            msg.setUrl(json.optString("url", ""));
            msg.setIcon(json.optString("icon", ""));
            msg.setShowDetail(json.optString("showDetail", ""));
            msg.setDetailurl(json.optString("detailurl", ""));
            // Status 0 marks the message as unread.
            msg.setStatus(0);
            // cdt keeps the pushed time when one is given, while edt is always the local save time
            // in yyyy-MM-dd HH:mm:ss.
            String now = DateUtils.format(new java.util.Date(), DateUtils.DEFAULT_FORMAT);
            msg.setCdt(json.optString("cdt", now));
            msg.setEdt(now);
            ExamDbManager.getInstance().saveMessageInternal(msg, false);
            // Posted only after saveMessageInternal returns, so listeners react to a message that
            // has already been handed to storage.
            EventBus.getDefault().post(new DownloadSettings());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上报

    public static void reportError(String message) {
        // Wraps the text in a Throwable so Bugly records it as a caught exception; reportMessage
        // below does the same.
        CrashReport.postCatchedException(new Throwable(message));
    }

    public static void reportMessage(String message) {
        CrashReport.postCatchedException(new Throwable(message));
    }

    // 剪贴板

    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Empty string when there is no clipboard service, no clip, or a clip with no items.
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a uri or intent item into text, so non-plain clips still yield a
        // string.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Replaces the current primary clip with a plain-text clip labelled "text".
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    // 分享

    public static String getShareText(Context context) {
        // Picks one shareContents entry uniformly at random; the array must stay non-empty or
        // nextInt throws.
        return shareContents[new java.util.Random().nextInt(shareContents.length)];
    }

    /** The share channels get a count of 0 in app_kv, once. */
    public static void initShareDefaults() {
        // Only keys with no stored value are written, so existing counts survive repeated calls.
        for (String key : SHARE_KEYS) {
            if (ExamDbManager.getInstance().getAppVal(key, null) == null) {
                ExamDbManager.getInstance().putValue(key, "0");
            }
        }
    }

    /** One more share on the channel, so the share sheet puts it first. */
    public static void incrementShareCount(String key) {
        // The count is read and then written back as a string, so a stored "4" becomes "5".
        int count = StringUtils.toInt(ExamDbManager.getInstance().getAppVal(key, null));
        ExamDbManager.getInstance().putValue(key, String.valueOf(count + 1));
    }

    /** The question ids of a link: letters, digits and commas only (bank ids are hex, e.g. a8bec). */
    public static String filterSharePlatforms(String ids) {
        if (ids == null) {
            return "";
        }
        // Keeps only ASCII letters, digits and commas, so "a8bec, 12;x" becomes "a8bec,12x".
        return ids.replaceAll("[^0-9A-Za-z,]", "");
    }

    public static void shareToWeChat(Context context, String model, String title, String intro, String img,
                                     String url, String shareType, String shareTypeUrl) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        // Music and video send shareTypeUrl as the link with img as the thumbnail. "img" sends
        // shareTypeUrl as the picture itself. Every other type is shared as a web page.
        if ("music".equals(shareType) || "video".equals(shareType)) {
            intent.putExtra("sentType", shareType);
            intent.putExtra("url", shareTypeUrl);
            intent.putExtra("shareImage", img);
        } else if ("img".equals(shareType)) {
            intent.putExtra("sentType", "image");
            intent.putExtra("url", url);
            intent.putExtra("shareImage", shareTypeUrl);
        } else {
            intent.putExtra("sentType", "web");
            intent.putExtra("url", url);
            intent.putExtra("shareImage", img);
        }
        intent.putExtra("title", title);
        intent.putExtra("sentText", intro);
        // Target model: "wxtimeline" gives 1, "wxfav" gives 2, and anything else, including null,
        // gives 0.
        intent.putExtra("wxModel", "wxtimeline".equals(model) ? 1 : "wxfav".equals(model) ? 2 : 0);
        startShare(context, intent);
    }

    public static void shareToQQ(Context context, String title, String intro, String img, String url,
                                 String shareType, String shareTypeUrl) {
        // Both entries reuse qqIntent to fill the same extras; only the target activity differs.
        startShare(context, qqIntent(new Intent(context, QQShareActivity.class), title, intro, img, url, shareType, shareTypeUrl));
    }

    public static void shareToQZone(Context context, String title, String intro, String img, String url,
                                    String shareType, String shareTypeUrl) {
        startShare(context, qqIntent(new Intent(context, QQZoneShareActivity.class), title, intro, img, url, shareType, shareTypeUrl));
    }

    /** mode 1 image, 3 video, 4 music, none for a link */
    public static Intent qqIntent(Intent intent, String title, String intro, String img, String url,
                                  String shareType, String shareTypeUrl) {
        // An empty img falls back to the bundled share image under Variable.storageDir.
        String image = TextUtils.isEmpty(img) ? Variable.storageDir + Variable.shareImage9Path : img;
        // For an image share, shareTypeUrl replaces the image even when it is empty. Video and
        // music replace the target link instead.
        if ("img".equals(shareType)) {
            intent.putExtra("mode", 1);
            image = shareTypeUrl;
        } else if ("video".equals(shareType)) {
            intent.putExtra("mode", 3);
            url = shareTypeUrl;
        } else if ("music".equals(shareType)) {
            intent.putExtra("mode", 4);
            url = shareTypeUrl;
        }
        // The passed intent is filled in place and returned; a link share gets no mode extra.
        intent.putExtra("imageUrl", image);
        intent.putExtra("targetUrl", url);
        intent.putExtra("summary", intro);
        intent.putExtra("title", title);
        return intent;
    }

    public static void startShare(Context context, Intent intent) {
        // From an activity, the share runs for result with request code 0 and uses the custom
        // transition.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
            ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else {
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // 题库更新

    /**
     * Asks getDBV3 for a newer question bank than TKDBV and shows the update; with none, or on an
     * error, the update state goes back to none.
     */
    public static void checkTikuVersion(final boolean isShow, final Context context) {
        // Current bank version from the key-value store; nullToEmpty turns a never-set version
        // into an empty parameter.
        final String version = ExamDbManager.getInstance().getStrVal("TKDBV");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("version", StringUtils.nullToEmpty(version));
        params.put("act", "getdata");
        // The callbacks run when the request finishes, so this method returns before any alert or
        // toast appears.
        ApiRequests.getParams(params, new JsonObserver() {
            @Override
            public void handleResult(JsonObject result) {
                HotUpdateData data = null;
                try {
                    // Data is parsed only when the result reports success and data is a JSON
                    // object. A parse error leaves data null and takes the no-update branch.
                    if (JsonUtils.isResultSuccess(result) && result.has("data") && result.get("data").isJsonObject()) {
                        data = JsonUtils.fromJsonToObject(result.get("data").toString(), HotUpdateData.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Versions compare as integers: a stored "12" against a server "13" shows the
                // alert, while "12" against "12" resets the state.
                if (data != null && !TextUtils.isEmpty(data.version)
                        && StringUtils.toInt(data.version) > StringUtils.toInt(version)) {
                    HotUpdateUtils.showUpdateAlert(data, isShow, context);
                } else {
                    HotUpdateUtils.updateState = HotUpdateUtils.YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_NONE;
                    // The "already latest" toast shows only when isShow is false.
                    if (!isShow) {
                        ToastHelper.createDefault(context).showText("题库已是最新版本");
                    }
                }
            }

            @Override
            public void handleError(Throwable e) {
                // A failed request only resets the state; no toast is shown for either isShow
                // value.
                HotUpdateUtils.updateState = HotUpdateUtils.YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_NONE;
            }
        });
    }
}
