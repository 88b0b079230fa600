/*
 * Keeps the signed-in user in the static currentUser and mirrors it into the exam database. The
 * whole object is stored as JSON under "user_info", and the region code, URL, name and city name
 * are stored as separate keys, while a login flag lives in preferences. getUserInfo returns stored
 * data only while that flag is set, so setUserInfo raises the flag before reading through it, and
 * logout reads the user before lowering it. Region data also chooses the subject type and feeds
 * the push tags built in updatePushTags.
 */
package com.garmetro.ccbd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.common.UserInfo;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.db.AppKv;
import com.garmetro.ccbd.global.SubjectType;
import com.garmetro.ccbd.module.login.LoginActivity;
import com.garmetro.push.core.api.YBPushSetThirdTagCallback;
import com.garmetro.push.core.manage.YBPushManager;
import com.tencent.bugly.crashreport.CrashReport;

import app.storage.ExamDbManager;
import app.util.AppUtils;
import app.util.PrefsUtil;
import app.util.StringUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 用户信息
 */
public class UserInfoDefault {

    /**
     * Cache for getUserInfo. It may be null until a user is set or loaded.
     */
    public static UserInfo currentUser = null;

    //更新用户
    public static void setUserInfo(UserInfo userInfo) {
        currentUser = userInfo;
        if (userInfo != null) {
            String sqh = "0";
            if (!TextUtils.isEmpty(userInfo.getSQH())) {
                sqh = userInfo.getSQH();
            }
            String sqhKey = "0";
            if (!TextUtils.isEmpty(userInfo.getSQHKEY())) {
                sqhKey = userInfo.getSQHKEY();
            }
            // An empty SQH becomes "0", while a non-numeric one makes parseInt throw before
            // anything is stored.
            Variable.cityId = Integer.parseInt(sqh);
            // A user without a PCA inherits the last stored region, which is then written back.
            if (TextUtils.isEmpty(currentUser.getPCA())) {
                currentUser.setPCA(ExamDbManager.getInstance().getAppVal("user_pca", null));
            }
            ExamDbManager.getInstance().putValue("user_pca", userInfo.getPCA());
            ExamDbManager.getInstance().putValue("user_pcaUrl", userInfo.getPCAURL());

            ExamDbManager.getInstance().putValue("user_pcaName", userInfo.getPCAName());
            if (PCAUtils.findCityPca(userInfo.getPCA()) != null) {
                ExamDbManager.getInstance().putValue("user_cityName",
                        PCAUtils.findCityPca(userInfo.getPCA()).getDiquName());
            }
            // The flag must be set before getPca below, because getUserInfo returns an empty user
            // while logged out.
            setLoginFlag(true);
            saveUserInfo();

            // 按地区切换本地科目类型
            if (PCAUtils.isShanghai(UserInfoDefault.getPca())) {
                //上海地区
                Variable.subjectType = SubjectType.CC_608031;
            } else {
                // Any other region, including none, uses CC_6080.
                Variable.subjectType = SubjectType.CC_6080;
            }
        }
    }

    public static void saveUserInfo() {
        ExamDbManager.getInstance().putJsonValue("user_info", currentUser);
    }

    //退出登录清空本地缓存
    public static void clearUserCache() {
        // Only the listed keys are reset; currentUser and the stored user_info object are left as
        // they are.
        AppKv appKv1 = new AppKv();
        appKv1.setAppKey("current_user");
        appKv1.setAppVal("0");

        Calendar calendar = Calendar.getInstance();
        // Both entries are stored as "0" with an expiry 100 years ahead.
        calendar.add(Calendar.YEAR, 100);
        appKv1.setAppExp(calendar.getTime());
        ExamDbManager.getInstance().saveAppKv(appKv1);

        AppKv appKv2 = new AppKv();
        appKv2.setAppKey("current_user_sqhkey");
        appKv2.setAppVal("0");
        appKv2.setAppExp(calendar.getTime());
        ExamDbManager.getInstance().saveAppKv(appKv2);

        ExamDbManager.getInstance().putValue("user_pca", "");
        ExamDbManager.getInstance().putValue("user_pcaUrl", "");
        ExamDbManager.getInstance().putValue("user_pcaName", "");
        ExamDbManager.getInstance().putValue("user_cityName", "");
    }

    public static String getAvatarUrl() {
        return getPhotoUrl(120);
    }

    public static String getPhotoUrl(int size) {
        return buildPhotoUrl(getUserInfo().getPhoto(), size);
    }

    public static String buildPhotoUrl(String photoUrl, int size) {

        // A size of 0 means the default of 120.
        if (size == 0) {
            size = 120;
        }

        if (TextUtils.isEmpty(photoUrl)) {
            photoUrl = "https://photos-two.example/photo/" + size;
        } else if (photoUrl.contains("/photos-one.example/photo/") || photoUrl.contains("/photos-two.example/photo/")) {
            photoUrl = photoUrl.replace("http://", "https://");

            if (photoUrl.endsWith("/60") || photoUrl.endsWith("/120") || photoUrl.endsWith("/160")) {
            } else {
                if (photoUrl.endsWith("/")) {
                    photoUrl += size;
                } else {
                    photoUrl += "/" + size;
                }
            }
        }
        return photoUrl;
    }

    public static String getEditionDT2() {
        return getUserInfo().getEditionDT();
    }

    public static String getBirthDay2() {
        return getUserInfo().getBirthDay();
    }

    public static String getSqh() {
        // A missing SQH reads as "0", matching setUserInfo.
        return !TextUtils.isEmpty(getUserInfo().getSQH()) ? getUserInfo().getSQH() : "0";
    }

    public static String getMobileTel2() {
        return getUserInfo().getMobileTel();
    }

    public static String getNickName2() {
        return getUserInfo().getNickName();
    }

    public static String getSqhKey() {
        return getUserInfo().getSQHKEY();
    }

    public static String getSex2() {
        return getUserInfo().getSex();
    }

    public static String getUserAppLinks2() {
        return getUserInfo().getUserAppLinks();
    }

    /**
     * 获取用户PCA
     *
     * @return 用户pca
     */
    public static String getPca() {
        // Falls back to the stored user_pca. This is also the only source while logged out,
        // because getUserInfo then returns an empty user.
        String pca = getUserInfo().getPCA();
        if (TextUtils.isEmpty(pca)) {
            pca = ExamDbManager.getInstance().getAppVal("user_pca", null);
        }
        return pca;
    }

    public static boolean isLoggedIn() {
        // Defaults to false when the flag was never written.
        return PrefsUtil.getBoolean2(GarmetroApplication.getInstance(), "login_flag", false);
    }

    public static void logout(Activity activity) {
        Variable.cityId = 0;
        clearUserCache();
        // The logout time is keyed by the SQH read while the login flag is still set, so it uses
        // the real user's value rather than "0".
        ExamDbManager.getInstance().putJsonValue(UserInfoDefault.getSqh() + "_user_logout_time", System.currentTimeMillis());
        // Cleared before updatePushTags, so the tags are rebuilt from the logged-out user.
        UserInfoDefault.setLoginFlag(false);
        CrashReport.setUserId(null);

        /* 退出登录 更新推送策略 */
        UserInfoDefault.updatePushTags(activity);

        // The login screen starts as a new task and clears the existing one, so no earlier
        // activity stays on the back stack.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static UserInfo getUserInfo() {
        // While logged out, each call returns a fresh empty UserInfo that is not cached, so writes
        // to it are lost.
        if (!isLoggedIn()) {
            return new UserInfo();
        }
        // When logged in, the cached user is loaded once from "user_info", and the result is never
        // null.
        if (currentUser == null) {
            UserInfo user = (UserInfo) ExamDbManager.getInstance().getObjectByClass("user_info", null, UserInfo.class);
            if (user != null) {
                currentUser = user;
            }
        }
        if (currentUser == null) {
            currentUser = new UserInfo();
        }
        return currentUser;
    }

    public static void setLoginFlag(boolean loginFlag) {
        PrefsUtil.putBoolean(GarmetroApplication.getInstance(), "login_flag", loginFlag);
    }

    public static void setPca(String pca) {
        // Creates and saves a user even when none is signed in.
        if (currentUser == null) {
            currentUser = new UserInfo();
        }
        currentUser.setPCA(pca);
        saveUserInfo();
    }

    public static void updatePushTags(Context context) {
        Set<String> tagSet = new LinkedHashSet<>();

        // 用户暗号 有则暗号  无则 0
        final String userIdTag = "SQH_" + UserInfoDefault.getSqh();
        tagSet.add(userIdTag);

        // 用户PCA 按每两位逐级添加
        String pca = UserInfoDefault.getPca();
        pca = StringUtils.isBlank(pca)
                ? "0" : pca;
        // Example: "310115" gives three tags, PCA_31, PCA_3101 and PCA_310115. A trailing odd
        // digit gets no tag, and a blank PCA yields no PCA tag at all.
        int length = pca.length() / 2;
        for (int i = 1; i <= length; i++) {
            final String userPcaTag = "PCA_" + UserInfoDefault.getPca().substring(0, i * 2);
            tagSet.add(userPcaTag);
        }

        //用户性别 有则性别 无则0
        String sex = UserInfoDefault.getSex2();
        final String userSexTag = "SEX_" + (StringUtils.isBlank(sex) ? "0" : sex);
        tagSet.add(userSexTag);

        // 设备信息 imei
        final String userImeiTag = AppUtils.normalizeImei("IMEI_" + AppUtils.getDeviceId(GarmetroApplication.getInstance()));
        tagSet.add(userImeiTag);

        // 程序版本号
        final String versionName = Variable.buildNumber;
        final String versionTag = "VERSION_" + versionName;
        tagSet.add(versionTag);

        // 手机品牌
        final String brand = Build.BRAND;
        final String brandTag = "BRAND_" + brand;
        tagSet.add(brandTag);

        //转为大写
        Set<String> tagSetUpperCase = new HashSet<>();
        for (String aTagSet : tagSet) {
            tagSetUpperCase.add(aTagSet.toUpperCase());
        }
        tagSet.clear();
        tagSet.addAll(tagSetUpperCase);

        // Every callback is empty, so the outcome of setting the tags is not reported.
        YBPushManager.setTags(context, tagSet, new YBPushSetThirdTagCallback() {
            @Override
            public void onGetJPushRegId(String s) {

            }

            @Override
            public void onGetJPushRegIdError(String s) {

            }

            @Override
            public void onGetJPushRegIdSuccess(String channel, String regId) {

            }

            @Override
            public void onGetThirdRegId(String s) {

            }

            @Override
            public void onGetThirdRegIdError(String s) {

            }

            @Override
            public void onGetThirdRegIdSuccess(String channel, String regId) {

            }

            @Override
            public void onSetThirdTag(String tag) {
            }

            @Override
            public void onSetThirdTagError(String tag, String code) {
            }

            @Override
            public void onSetThirdTagSuccess(String tag, String code) {
            }
        });
    }

}
