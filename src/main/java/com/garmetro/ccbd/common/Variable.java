package com.garmetro.ccbd.common;

import com.baidu.location.BDLocation;
import com.garmetro.ccbd.global.CarType;
import com.garmetro.ccbd.global.SubjectType;
import com.garmetro.ccbd.module.pay.bean.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 全局变量. The paths, screen size and version fields are filled by GarmetroApplication at start.
 */
public class Variable {

    // 应用信息
    /** The package name (used for "package:" uris, the referer and the _app signature). */
    public static String imageCachePath = "";
    public static String versionName = "";
    /** The version code as a string. */
    public static String buildNumber = "0";
    public static String channelName = "official";
    /** The system WebView user agent. */
    public static String userAgent = "";
    public static boolean isAgreed = false;
    public static boolean mobileDataConfirmed = false;
    public static boolean isLoggedIn = false;
    public static boolean isLocationReady = false;

    // 第三方平台 (no keys in this source)
    public static String wxAppId = "YOUR_WX_APP_ID";
    public static String wxAppSecret = "YOUR_WX_APP_SECRET";
    /** The WeChat auth code answered to WXEntryActivity. */
    public static String wxLoginCode;
    /** The QQ app id. */
    public static String weiboAppId = "YOUR_QQ_APP_ID";
    public static String weiboAppKey = "YOUR_WEIBO_APP_KEY";
    public static String weiboRedirectUrl = "https://api.weibo.com/oauth2/default.html";
    public static String weiboScope = "";

    // 数据库
    public static String baseDbName = "ccbd_base.db";
    public static String userDbName = "ccbd_user.db";

    // 目录, each of the prefixes below ends with a separator
    public static String storageDir = "";
    public static String sqhToken = "";
    public static String userSqh = "";
    /** The hot-update question image directory. */
    public static String deviceId = "";

    // 分享图片
    public static String shareImageName = "share_image.png";
    public static String shareImage9Path = "/share_image_9.png";
    public static String weiboShareImageName = "share_image_weibo.png";
    public static String imageBaseUrl = "";

    // 屏幕
    public static int screenWidth;
    public static int screenHeight;

    // 用户
    /** The logged-in user's SQH, 0 when logged out. */
    public static int cityId = 0;
    public static SubjectType subjectType = SubjectType.CC_6080;

    // 网络
    public static Map<String, String> params = new HashMap<>();
    /** The domains (".second.top") that get the app's info headers. */
    public static Set<String> cookieDomains = new HashSet<>();
    public static BDLocation currentLocation;

    // 支付: the pay page's success and fail urls
    public static String userToken;
    public static String sessionId;
    public static ArrayList<AppConfig.Item> appConfigItems;

    // 页面暂存
    public static String imageDir;
    public static String logDir;
    public static String appDir;
    public static String dataDir;
    public static String tempDir;

    // 题库更新
    public static HotUpdateData hotUpdateData;
    public static String pendingUpdateUrl;

    static {
        // the app's own back-end hosts (question bank, VIP, account)
        cookieDomains.add(".exam-service.example");
        cookieDomains.add(".account-service.example");
        cookieDomains.add(".service.example");
        cookieDomains.add(".sample-app.example");
        cookieDomains.add(".account-site.example");
        cookieDomains.add(".license-service.example");
    }

    public static SubjectType getSubjectType() {
        return subjectType;
    }

    public static CarType getCarType() {
        return CarType.CERTIFICATE;
    }
}
