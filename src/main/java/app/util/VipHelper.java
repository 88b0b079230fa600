/*
 * Keeps a per-user VIP record cached in ExamDbManager under the key "yb_vip_info_" plus the
 * current sqh, and answers permission questions from that cache. fetchVipInfo and refreshVipExpire
 * call ApiRequests.getVipAuth, check the response with isValidVipInfo, store it and post a
 * SettingsHolder event so listeners can refresh. startCountdown repeats refreshVipExpire on a
 * timer. Readers such as hasVipPermission, hasAnyVip, checkDeviceLimit and getVipInfo only read
 * the cache, so they reflect the last stored response. Two static fields are shared: the running
 * timer and the current tip dialog, whose customer-service button takes a screenshot through
 * saveScreenshot.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.gson.JsonObject;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.common.VipVerifyBean;
import com.garmetro.ccbd.common.YBVIPMoudleAuthModel;
import com.garmetro.ccbd.dialog.bean.CommonDialogBean;
import com.garmetro.ccbd.module.mine.FeedBackActivity;
import com.garmetro.ccbd.util.UserInfoDefault;

import app.dialog.CommonDialog;
import app.event.SettingsHolder;
import app.http.ApiRequests;
import app.http.JsonObserver;
import app.storage.ExamDbManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Map;

/**
 * VIP 相关业务 通用帮助类
 */
public class VipHelper {
    /**
     * Non-null while a countdown runs; startCountdown uses it as a guard so only one timer exists,
     * and onFinish clears it so a later call can start a new one.
     */
    public static CountDownTimer sVipCountDownTimer;// 更新vip过期事件倒计时


    public static CountDownTimer getCountDownTimer() {
        return sVipCountDownTimer;
    }

    /**
     * Returns the value just stored, so a caller can assign and use it in one expression.
     */
    public static CountDownTimer setCountDownTimer(CountDownTimer countDownTimer) {
        VipHelper.sVipCountDownTimer = countDownTimer;
        return sVipCountDownTimer;
    }

    /**
     * Holds the most recent tip dialog; the button listeners read it at click time, so they act on
     * whichever dialog is current, not on a captured reference.
     */
    public static CommonDialog sVipDialog;


    public static CommonDialog getVipDialog() {
        return sVipDialog;
    }

    public static void showVipTip(String content) {
        // Empty text shows nothing, so checkDeviceLimit may return true without any dialog
        // appearing.
        if (StringUtils.isEmpty(content)) {
            return;
        }
        final Activity activity = AppUtils.getTopActivity();
        // A dialog needs a live window; with no top activity or a finishing one, the call is
        // silently dropped.
        if (activity != null && !activity.isFinishing()) {
            CommonDialogBean bean = new CommonDialogBean();
            bean.setTitle("温馨提示");
            bean.setContent(content);
            bean.setLeftButton("联系客服");
            bean.setRightButton("我知道了");
            // A dialog still on screen is dismissed before the field is replaced, so two tips
            // never stack; one already closed is simply overwritten.
            if (sVipDialog != null && sVipDialog.isShowing()) {
                sVipDialog.dismiss();
                sVipDialog = null;
            }
            sVipDialog = new CommonDialog(activity, bean);
            sVipDialog.setBackPressDisabled(false);
            sVipDialog.setCanceledOnTouchOutside(false);
            sVipDialog.show();
            sVipDialog.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 联系客服 在弹框消失之前 截图
                    Intent intent = new Intent(activity, FeedBackActivity.class);
                    // The capture runs while the dialog is still showing, so the image includes
                    // the dialog drawn over the screen; dismissing first would remove it from the
                    // capture.
                    String screenshotPath = saveScreenshot(activity, getVipDialog());
                    // saveScreenshot returns null on any failure, in which case feedback opens
                    // without a screenshot extra.
                    if (!StringUtils.isEmpty(screenshotPath)) {
                        intent.putExtra(FeedBackActivity.EXTRA_SCREENSHOT_PATH, screenshotPath);
                    }
                    activity.startActivity(intent);
                    // Dismiss comes last, after the capture and after the feedback activity has
                    // been started.
                    getVipDialog().dismiss();
                }
            });

            sVipDialog.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVipDialog().dismiss();
                }
            });
            sVipDialog.setContentGravity(Gravity.CENTER);
        }
    }

    /**
     * 定时刷新vip到期时间
     */
    public static void startCountdown(final int timerCountdown, final int interval) {
        if (sVipCountDownTimer != null) {
            return;
        }
        // Total length is the tick count times the interval, in milliseconds: startCountdown(10,
        // 60000) runs for 600000 ms with a refresh on about every 60000 ms tick.
        sVipCountDownTimer = new CountDownTimer(timerCountdown * interval, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick starts a network refresh; refreshVipExpire returns early when offline
                // or logged out, so ticks in those states do nothing.
                refreshVipExpire();
            }

            @Override
            public void onFinish() {
                // Clearing the field lets a later startCountdown create a fresh timer; until then
                // repeated calls are ignored.
                if (getCountDownTimer() != null) {
                    setCountDownTimer(null);
                }
            }
        }.start();
    }


    /**
     * 检查设备登录数量是否超限
     */
    public static boolean checkDeviceLimit() {
        // Reads only the cached record; nothing is fetched here, so the result is as current as
        // the last stored response.
        VipVerifyBean vipBean = ExamDbManager.getInstance().getObjectByClass("yb_vip_info_" + UserInfoDefault.getSqh(), null, VipVerifyBean.class);
        String resume = "";
        boolean overFlag = false;
        if (null != vipBean) {
            if (null != vipBean.getData()) {
                // The device limit is checked only when a product value exists; a record without
                // one never counts as over the limit.
                if (vipBean.getData().getProduct() != null) {
                    VipVerifyBean.DeviceLimit deviceLimit = vipBean.getData().getDeviceLimit();
                    if (null != deviceLimit) {
                        // Status "y" is compared ignoring case, so "Y" also marks the limit as
                        // exceeded; any other value or null does not.
                        if ("y".equalsIgnoreCase(deviceLimit.getStatus())) {
                            resume = deviceLimit.getResume();
                            overFlag = true;
                        }
                    }
                }
            }
        }
        if (overFlag) {
            // The server-provided resume text becomes the dialog body.
            showVipTip(resume);
            return true;
        }
        return false;
    }

    /**
     * 获取vip信息 存入数据库
     */
    public static void fetchVipInfo() {
        if (!AppUtils.isNetworkConnected()) {
            return;
        }

        if (!UserInfoDefault.isLoggedIn()) {
            return;
        }

        ApiRequests.getVipAuth(new JsonObserver() {
            @Override
            public void handleResult(JsonObject jsonObject) {
                try {
                    // An invalid response leaves the existing cache untouched, so a failed or
                    // incomplete reply does not wipe stored permissions.
                    if (isValidVipInfo(jsonObject)) {
                        // The whole response object is stored, and later read back both as a
                        // JsonObject and as a VipVerifyBean.
                        ExamDbManager.getInstance().putJsonValue("yb_vip_info_" + UserInfoDefault.getSqh(),
                                jsonObject);
                        // Posted only after a successful write, so subscribers reload from a cache
                        // that already holds the new data.
                        EventBus.getDefault().post(new SettingsHolder());
                    }
                } catch (Exception e) {
                    // Any parse or storage exception is logged and swallowed; the cache stays as
                    // it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    /**
     * 拉取服务端，刷新vip到期数据
     */
    public static void refreshVipExpire() {
        if (!AppUtils.isNetworkConnected()) {
            return;
        }

        if (!UserInfoDefault.isLoggedIn()) {
            return;
        }
        ApiRequests.getVipAuth(new JsonObserver() {
            @Override
            public void handleResult(JsonObject jsonObject) {
            }

            @Override
            public void handleError(Throwable e) {
            }

            // The work is done in onNext rather than handleResult, so the decision to store is
            // made directly on the raw response here.
            @Override
            public void onNext(JsonObject jsonObject) {
                try {
                    if (isValidVipInfo(jsonObject)) {
                        VipVerifyBean bean = JsonUtils.fromJsonToObject(jsonObject.toString(), VipVerifyBean.class);
                        // productExpire is round-tripped through JSON into a plain Map so its
                        // entries can be read by key and compared as a whole with the cached copy.
                        String json = JsonUtils.toJson2(bean.getData().getProductExpire());
                        Map map = JsonUtils.fromJsonToObject(json, Map.class);
                        String vip = (String) map.get("vip");
                        String openVideo = (String) map.get("openvideo");
                        String mfjy = (String) map.get("mfjy");
                        JsonObject localJsonObject = ExamDbManager.getInstance()
                                .getObjectByClass("yb_vip_info_" + UserInfoDefault.getSqh(), null, JsonObject.class);
                        // With no valid cached record, the response is stored only if at least one
                        // of the three expiry dates lies after now; e.g. a vip of 2000-01-01 with
                        // the other two also past stores nothing.
                        if (!isValidVipInfo(localJsonObject)) {
                            Date vipDate = DateUtils.parseDate(vip, "yyyy-MM-dd");
                            Date openDate = DateUtils.parseDate(openVideo, "yyyy-MM-dd");
                            Date mfjyDate = DateUtils.parseDate(mfjy, "yyyy-MM-dd");
                            if (DateUtils.compareDate(vipDate, new Date()) > 0 ||
                                    DateUtils.compareDate(openDate, new Date()) > 0
                                    || DateUtils.compareDate(mfjyDate, new Date()) > 0) {
                                ExamDbManager.getInstance().putJsonValue("yb_vip_info_" + UserInfoDefault.getSqh(),
                                        jsonObject);
                                EventBus.getDefault().post(new SettingsHolder());
                            }
                        } else {
                            VipVerifyBean localBean = ExamDbManager.getInstance().getObjectByClass("yb_vip_info_" + UserInfoDefault.getSqh(), null, VipVerifyBean.class);
                            if (localBean != null && localBean.getData() != null && localBean.getData().getProductExpire() != null) {
                                Map localMap = JsonUtils.fromJsonToObject(JsonUtils.toJson2(localBean.getData().getProductExpire()), Map.class);
                                // With a valid cache, the response is written only when its expiry
                                // map differs from the cached one, so an unchanged server answer
                                // causes no write and no event.
                                if (!localMap.equals(map)) {
                                    ExamDbManager.getInstance().putJsonValue("yb_vip_info_" + UserInfoDefault.getSqh(),
                                            jsonObject);
                                    EventBus.getDefault().post(new SettingsHolder());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing key or an unparsable date, is logged and
                    // the cache stays unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 查询本地vip信息，是否拥有指定产品的vip权限
     */
    public static boolean hasVipPermission(String productExpire) {
        if (StringUtils.isEmpty(productExpire)) {
            return false;
        }
        String sqh = UserInfoDefault.getSqh();
        // An sqh of "0" is treated as having no permissions without consulting the cache.
        if ("0".equals(sqh)) {
            return false;
        }
        VipVerifyBean vipBean = ExamDbManager.getInstance().getObjectByClass("yb_vip_info_" + UserInfoDefault.getSqh(), null, VipVerifyBean.class);
        if (vipBean != null && vipBean.getData() != null && vipBean.getData().getProduct() != null) {
            // Match is made with contains on the cached product value, using the key passed in,
            // such as "vip", "ccsp" or "cctk".
            if (vipBean.getData().getProduct().contains(productExpire)) {
                return true;
            }
        }
        return false;
    }

    public static void checkVip(final boolean justForOpenApp) {
        // On app open, a fetch happens only if none of the three cached permissions is present;
        // any other call always fetches.
        if (justForOpenApp) {
            if (hasAnyVip()) {
                // 如果是打开app,那么仅仅在vip过期时调用
                return;
            }
        }
        fetchVipInfo();
    }

    public static boolean hasAnyVip() {
        // Short-circuits on the first permission found, in the order vip, ccsp, cctk.
        return hasVipPermission("vip") || hasVipPermission("ccsp") || hasVipPermission("cctk");
    }

    public static boolean isCctkAllowed() {
        YBVIPMoudleAuthModel resultCctk = AppUtils.getVipModuleAuth("cctk", false);
        // Allowed only when the module may be used and is not over its limit; allowUse true with
        // overLimit true gives false.
        return resultCctk.allowUse && !resultCctk.overLimit;
    }


    public static boolean isCcspAllowed() {
        YBVIPMoudleAuthModel resultCcsp = AppUtils.getVipModuleAuth("ccsp", false);
        return resultCcsp.allowUse && !resultCcsp.overLimit;
    }

    // 保存截图，返回截图路径
    public static String saveScreenshot(Activity activity, Dialog dialog) {
        Bitmap screenBitmap = null;
        try {
            // Captures the activity's whole window, including decorations, from its drawing cache.
            View view = activity.getWindow().getDecorView();
            // 开启可绘图缓存
            view.setDrawingCacheEnabled(true);
            // 重新构建绘图缓存
            view.buildDrawingCache();
            // 得到缓存的图片
            screenBitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

            if (dialog != null && dialog.getWindow() != null) {
                // 开始处理弹窗截屏
                View popupView = dialog.getWindow().getDecorView();
                int[] contentViewLocation = new int[2];
                // Both windows' screen positions are needed because the dialog lives in a separate
                // window whose image must be placed relative to the activity's.
                view.getLocationOnScreen(contentViewLocation);
                int[] popupViewLocation = new int[2];
                popupView.getLocationOnScreen(popupViewLocation);

                // 对popupView设置宽高的缓存
                popupView.setDrawingCacheEnabled(true);
                popupView.buildDrawingCache();
                Bitmap popupBitmap = Bitmap.createBitmap(popupView.getDrawingCache(), 0, 0, popupView.getWidth(), popupView.getHeight());
                Bitmap alphaBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                // A full-size tinted layer is drawn over the whole screen image first, so the
                // dialog drawn next appears above a dimmed background.
                alphaBitmap.eraseColor(Color.parseColor("#50000000"));// 设置位图颜色，通过#50000000作为蒙层效果
                Canvas canvas = new Canvas(screenBitmap);
                canvas.drawBitmap(alphaBitmap, contentViewLocation[0], contentViewLocation[1], new Paint());
                // Drawn at the dialog's offset from the activity window: an activity at (0,72) and
                // a dialog at (100,600) place the dialog at (100,528).
                canvas.drawBitmap(popupBitmap, popupViewLocation[0] - contentViewLocation[0], popupViewLocation[1] - contentViewLocation[1], new Paint());
                popupView.destroyDrawingCache();
            }
            // 销毁VIew的缓存
            view.destroyDrawingCache();
            // 保存bitmap为png文件
            if (screenBitmap == null) {
                return null;
            }
            File picFile;
            String picPath = Variable.storageDir + File.separator + "screenshot";
            picFile = new File(picPath);
            if (!picFile.exists()) {
                picFile.mkdirs();
            }
            // The name hashes a millisecond timestamp, so captures taken at different times get
            // distinct files in the same folder.
            File file = new File(picFile, CryptoUtil.md5("screenshot_" + System.currentTimeMillis()) + ".png");
            FileOutputStream outputStream = new FileOutputStream(file);
            screenBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // Registers the PNG with the media store and asks the scanner to index it, so it shows
            // up in the device gallery.
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (screenBitmap != null) {
                // The copied bitmap is recycled on every path, success or failure, once the PNG
                // has been written; only the path string leaves this method.
                screenBitmap.recycle();
            }
        }
    }

    /**
     * Reads the cached record for the current sqh; returns whatever the cache yields when nothing
     * is stored.
     */
    public static VipVerifyBean getVipInfo() {
        return ExamDbManager.getInstance().getObjectByClass("yb_vip_info_"
                + UserInfoDefault.getSqh(), null, VipVerifyBean.class);
    }


    public static boolean isTestAccount() {
        if (!UserInfoDefault.isLoggedIn()) {
            return false;
        }

        String userIdSqh = UserInfoDefault.getSqh();

        if (StringUtils.isEmpty(userIdSqh) || TextUtils.equals(userIdSqh, "0")) {
            return false;
        }

        // Two sqh values are matched exactly before the numeric range check.
        if ("9999".equals(userIdSqh) || "1188618".equals(userIdSqh)) {
            return true;
        }

        try {
            // 帐号sqh在100001到100999之间都为测试帐号
            if (Integer.valueOf(userIdSqh) >= 100001 && Integer.valueOf(userIdSqh) <= 100999) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isValidVipInfo(JsonObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        try {
            // The result-status check runs first, so a reply flagged as failed is rejected before
            // any parsing.
            if (!JsonUtils.isResultSuccess(jsonObject)) {
                return false;
            }
            VipVerifyBean bean = JsonUtils.fromJsonToObject(jsonObject.toString(), VipVerifyBean.class);
            // Valid means the response parses into a bean whose data carries a non-null
            // productExpire; the other fields are not checked.
            if (bean != null && bean.getData() != null && bean.getData().getProductExpire() != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
