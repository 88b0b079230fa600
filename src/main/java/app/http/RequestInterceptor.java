/*
 * An OkHttp interceptor, registered by ApiClient.init ahead of the server-override interceptor, so
 * it sees the original URL and host. On every request it sets User-Agent, referer and a
 * WX-installed flag. For hosts whose last two labels appear in Variable.cookieDomains, it also
 * adds a Base64 JSON app-info header and two user headers. encodeAppInfo chooses the field names
 * from the URL's _ait query, an aitType argument, or a full default set. buildCommonParams
 * supplies device, location, region and logged-in user values; isValidParam drops empty or
 * sentinel values, and a "type" entry records the chosen set.
 */
package app.http;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.common.LatitudeLongitudeBean;
import com.garmetro.ccbd.common.UserInfo;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.util.PCAUtils;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.storage.ExamDbManager;
import app.util.AppUtils;
import app.util.CryptoUtil;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.JsonUtils;
import app.util.PermissionUtil;
import app.util.StringUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.garmetro.ccbd.R;

/**
 * 请求参数的协议头和签名
 */

public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String userAgent_version = "com.example.app/1.0";
        String userAgent_Camp = "ExampleCo";
        String userAgent_Browser = "RBBrowser/1.0.1";
        // Joins three Variable fields with "/", for example "x/2.3/45".
        String userAgent_Product_Id = Variable.imageCachePath + "/" + Variable.versionName + "/" + Variable.buildNumber;

        // Despite its name, this is the full URL including the query. isInternalHost parses it as
        // a URL, and encodeAppInfo reads its _ait parameter.
        String host = chain.request().url().toString();
        String userAgent = "MozillaMobile/10.17 " + Variable.userAgent + " " + userAgent_version + " (" + userAgent_Camp + ") " + userAgent_Browser + " " + userAgent_Product_Id;
        Request.Builder requestBuilder = chain
                .request()
                .newBuilder();
        // header() replaces any existing User-Agent. The addHeader() calls below append, so a
        // header the request already carries ends up with two values.
        requestBuilder.header("User-Agent", userAgent);
        if (isInternalHost(host)) {
            String appinfo = buildAppInfo(host);
            requestBuilder.addHeader("Garmetro-Appinfo", appinfo);
            // Concatenating with "" turns a null value into the text "null" rather than failing.
            requestBuilder.addHeader("Garmetro-Appinfo-SQH", "" + UserInfoDefault.getSqh());
            requestBuilder.addHeader("Garmetro-Appinfo-SQHKEY", "" + UserInfoDefault.getSqhKey());
        }
        requestBuilder.addHeader("referer", "http://" + Variable.imageCachePath + "/");
        // WXAPIFactory.createWXAPI runs on every request. The header value is "Y" when
        // isWXAppInstalled reports true, and an empty string otherwise.
        requestBuilder.addHeader("GARMETRO_WX", (WXAPIFactory.createWXAPI(GarmetroApplication.getInstance(), Variable.wxAppId).isWXAppInstalled()) ? "Y" : "");
        return chain.proceed(requestBuilder.build());
    }

    /**
     * 构建App通用参数
     */
    public static Map<String, String> buildCommonParams() {
        // Reads everything fresh on each call, and encodeAppInfo calls it once per internal-host
        // request.
        String brand = android.os.Build.BRAND;
        String os = android.os.Build.VERSION.RELEASE;
        String imei = AppUtils.getDeviceId(GarmetroApplication.getInstance());
        String model = android.os.Build.MODEL;
        String appCode = GarmetroApplication.getInstance().getString(R.string.app_name);
        int appVersion = AppUtils.getVersionCode(GarmetroApplication.getInstance());
        String packageName =  GarmetroApplication.getInstance().getPackageName();
        String userNickName = "";
        String userSex = "";
        String userPhoto = "";
        String userSQH = "";
        String userSQHKEY = "";
        String userUserName = "";
        String userUserNameKEY = "";
        String userRealName = "";
        String userMobileTel = "";
        String userAge = "";
        // When logged out, every user field stays "", and isValidParam later drops all of them.
        if (UserInfoDefault.isLoggedIn()) {
            UserInfo userInfo = UserInfoDefault.getUserInfo();
            userSQH = userInfo.getSQH();
            userSQHKEY = userInfo.getSQHKEY();
            userUserName = userInfo.getUserName();
            userUserNameKEY = userInfo.getUserNameKEY();
            userNickName = userInfo.getNickName();
            userSex = userInfo.getSex();
            userPhoto = userInfo.getPhoto();
            userRealName = userInfo.getRealName();
            userMobileTel = userInfo.getMobileTel();
            // isValidParam treats an age of "-1" as absent.
            userAge = "" + DateUtils.getAge(DateUtils.parseDate(userInfo.getBirthDay(), "yyyy-MM-dd"));

        }
        Map<String, String> params = new HashMap<>();
        // densityDpi is an int stored as a float, so screenScale becomes, for example, 480 / 160 =
        // "3.0".
        float density =  GarmetroApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
        TelephonyManager telephonyManager = (TelephonyManager)  GarmetroApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = "";
        // The subscriber id is read only when READ_PHONE_STATE is granted. A SecurityException
        // also leaves it empty.
        if(PermissionUtil.hasPermissions(Manifest.permission.READ_PHONE_STATE)) {
            try {
                subscriberId = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                subscriberId = "";
            }
        } else
            subscriberId = "";
        // The operator code is chosen by the subscriber id's prefix; for example, an id starting
        // "46006" maps to "46001". A null, empty or unmatched id yields "0", which isValidParam
        // drops for "operator".
        String mnc = "46003";
        if (subscriberId != null) {
            if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") || subscriberId.startsWith("46007")) {
                //中国移动
                mnc = "46000";
            } else if (subscriberId.startsWith("46001") || subscriberId.startsWith("46006")) {
                //中国联通
                mnc = "46001";
            } else if (subscriberId.startsWith("46003")) {
                //中国电信
                mnc = "46003";
            } else {
                mnc = "0";
            }
        } else {
            mnc = "0";
        }

        // A missing cached location falls back to a new bean, so the getters below never run on
        // null.
        LatitudeLongitudeBean location = (LatitudeLongitudeBean) ExamDbManager.getInstance().getObjectByClass("location_info", null, LatitudeLongitudeBean.class);
        if(null == location){
            location = new LatitudeLongitudeBean();
        }
        String wlan = AppUtils.getNetworkType();
        String userPca = ExamDbManager.getInstance().getAppVal("user_pca", null);
        String userPcaUrl = ExamDbManager.getInstance().getAppVal("user_pcaUrl", null);
        String userPcaName = ExamDbManager.getInstance().getAppVal("user_pcaName", null);
        String userPcaCityName = PCAUtils.getCurrentCityName();
        params.put("appCode", packageName);
        params.put("appName", appCode);
        params.put("appVersion", appVersion + "");
        params.put("channelName", Variable.channelName);
        params.put("brand", brand);
        params.put("model", model);
        params.put("deviceName", model);
        params.put("os", "android");
        params.put("osVersion", os);
        params.put("imei", imei);
        params.put("screenScale", (density / 160) + "");
        params.put("screenWidth", DensityUtil.getScreenWidth(GarmetroApplication.getInstance()) + "");
        params.put("screenHeight", DensityUtil.getScreenHeight(GarmetroApplication.getInstance()) + "");
        params.put("macAddress", AppUtils.getMacAddress2(GarmetroApplication.getInstance()));
        params.put("operator", mnc);
        params.put("wlan", wlan);
        params.put("lon", StringUtils.toStr(location.getLongitude()));
        params.put("lat", StringUtils.toStr(location.getLatitude()));
        // Converts the stored millisecond timestamp to seconds. A result of "0" is dropped later.
        params.put("getpostime", StringUtils.toStr(location.getTimeStamp() / 1000L));
        params.put("userPCAURL", StringUtils.toStr(userPcaUrl));
        params.put("userPCAName", StringUtils.toStr(userPcaName));
        params.put("userPCA", StringUtils.toStr(userPca));
        params.put("userPCACityName", StringUtils.toStr(userPcaCityName));
        params.put("userNickName", "" + userNickName);
        params.put("userSex", "" + userSex);
        params.put("userAge", "" + userAge);
        params.put("userPhoto", "" + userPhoto);
        params.put("userSQH", userSQH);
        params.put("userSQHKEY", "" + userSQHKEY);
        params.put("userUserName", "" + userUserName);
        params.put("userUserNameKEY", "" + userUserNameKEY);
        params.put("userRealName", "" + userRealName);
        params.put("userPCACityName", StringUtils.toStr(userPcaCityName));
        // Sends the current subject type's name as "userTiku".
        params.put("userTiku", Variable.getSubjectType().name);
        params.put("userMobileTel", "" + userMobileTel);
        params.put("userDrive", "zgz");
        return params;
    }

    /**
     * 判断是否为有效的请求参数
     * @param key
     * @param value
     * @return
     */
    public static boolean isValidParam(String key, String value) {
        // Drops null or empty values, plus exact sentinel strings for certain keys. Only the exact
        // string is compared: "0.0" for lat is dropped, but "0" for lat is kept.
        if (value == null || "".equals(value)) return false;
        if ("userSQH".equals(key) && "0".equals(value)) {
            return false;
        }
        if ("userAge".equals(key) && "-1".equals(value)) {
            return false;
        }
        if (("lat".equals(key) || "lon".equals(key)) && "0.0".equals(value)) {
            return false;
        }
        if ("getpostime".equals(key) && "0".equals(value)) {
            return false;
        }
        if ("operator".equals(key) && "0".equals(value)) {
            return false;
        }
        return true;
    }

    /**
     * 删除对外的签名Headers
     * @param headers
     * @param host
     */
    public static HashMap<String, String> removeSignHeaders(HashMap<String, String> headers, String host) {
        // Mutates and returns the same map. For internal hosts it is left unchanged; for other
        // hosts the three app-info headers are removed.
        final boolean b = isInternalHost(host);
        if(!b){
            if(headers.containsKey("Garmetro-Appinfo-SQH")){
                headers.remove("Garmetro-Appinfo-SQH");
            }
            if(headers.containsKey("Garmetro-Appinfo-SQHKEY")){
                headers.remove("Garmetro-Appinfo-SQHKEY");
            }
            if(headers.containsKey("Garmetro-Appinfo")){
                headers.remove("Garmetro-Appinfo");
            }
        }
        return headers;
    }

    public static String buildAppInfo(String host) {
        // Passes an empty aitType, so only the URL's _ait query, or otherwise the full default
        // set, decides which fields are sent.
        return encodeAppInfo("", host);
    }

    /**
     * 对APPINFO信息进行Base64编码处理
     *
     * @param aitType 信息字段集合的类型
     * @param host
     * @return
     */
    public static String encodeAppInfo(String aitType, String host) {
        // These three lists back the "easy", "base" and "adv" sets. Each one names "type", but
        // buildCommonParams never supplies that key, so it is filtered out and then set explicitly
        // at the end.
        String[] defineMinParams = new String[]{"appCode", "appVersion", "os", "imei", "userPCA", "userTiku", "userDrive", "type"};
        String[] baseMinParams = new String[]{"appCode", "appName", "appVersion", "os", "osVersion", "imei", "screenScale", "screenWidth", "screenHeight", "wlan", "lat", "lon", "userNickName", "userPhoto", "userSex", "userPCA", "userTiku", "userDrive", "type"};
        String[] defineAllParams = new String[]{"appCode", "appName", "appVersion", "channelName", "brand", "model", "deviceName", "os", "osVersion", "imei", "macAddress", "screenScale", "screenWidth", "screenHeight", "operator", "wlan", "lat", "lon", "getpostime", "userSQH", "userSQHKEY", "userUserName", "userUserNameKEY", "userNickName", "userRealName", "userPhoto", "userSex", "userAge", "userMobileTel", "userPCA", "userPCAName", "userPCAURL", "userPCACityName", "userTiku", "userDrive", "type"};
        Intent mIntent = null;
        try {
            // For a URL without the intent: scheme, Intent.parseUri returns a view Intent whose
            // data is that URI, which lets the query be read below. A parse failure leaves mIntent
            // null, and the code falls through to the later choices.
            mIntent = Intent.parseUri(host, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
        }
        List<String> mList = new ArrayList<>();
        // The _ait tokens themselves go into mList first. The preset names have no common-param
        // value and are filtered out, while other tokens act as field names. For example,
        // "_ait=imei,lat" sends only imei and lat, with type "". When several presets appear,
        // "adv" beats "base", which beats "easy".
        if (mIntent != null && mIntent.getData() != null && !StringUtils.isEmpty(mIntent.getData().getQueryParameter("_ait"))) {
            String ait = StringUtils.toStr(mIntent.getData().getQueryParameter("_ait"));
            List<String> list = StringUtils.splitToList(ait, ",");
            mList.addAll(list);
            if (list.contains("adv")) {
                mList.addAll(Arrays.asList(defineAllParams));
            } else if (list.contains("base")) {
                mList.addAll(Arrays.asList(baseMinParams));
            } else if (list.contains("easy")) {
                mList.addAll(Arrays.asList(defineMinParams));
            }
        }
        // Used only when the URL gave no field names; the type is matched case-insensitively.
        if (!StringUtils.isEmpty(aitType) && mList.size() == 0) {
            if ("easy".equalsIgnoreCase(aitType)) {
                mList.addAll(Arrays.asList(defineMinParams));
            } else if ("base".equalsIgnoreCase(aitType)) {
                mList.addAll(Arrays.asList(baseMinParams));
            } else if ("adv".equalsIgnoreCase(aitType)) {
                mList.addAll(Arrays.asList(defineAllParams));
            } else if ("free".equalsIgnoreCase(aitType)) {
                if (Variable.params.get(host) != null) {
                    // Both commas and pipes act as separators in the registered list, and the
                    // three skipped names are never sent.
                    List<String> list = Arrays.asList(Variable.params.get(host).replace(",", "|").split("\\|"));
                    for (String query : list) {
                        if ("idfa".equals(query) || "idfv".equals(query) || "userToken".equals(query)) {
                            continue;
                        }
                        mList.add(query);
                    }
                }
            }
        }

        // If no field names were found, the full set is used and type becomes "adv".
        if (mList.size() == 0) {
            mList.addAll(Arrays.asList(defineAllParams));
            aitType = "adv";
        }
        Map<String, String> mAppInfoMap = new LinkedHashMap<>();
        Map<String, String> mCommonParams = buildCommonParams();
        for (String key : mList) {
            // The first occurrence wins, and the LinkedHashMap keeps mList's order in the JSON.
            if (isValidParam(key, mCommonParams.get(key)) && !mAppInfoMap.containsKey(key)) {
                mAppInfoMap.put(key, mCommonParams.get(key));
            }
        }
        // Always the last JSON entry, since no earlier step inserts "type". Through buildAppInfo
        // with _ait=adv, its value is "", because aitType is only replaced in the fallback branch.
        mAppInfoMap.put("type", aitType);

        String json = JsonUtils.toJson2(mAppInfoMap);
        try {
            byte[] bytes = json.getBytes("UTF-8");
            // Sends the UTF-8 bytes of the compact JSON as Base64. The catch block is not reached
            // for UTF-8.
            String encodeStr = CryptoUtil.base64Encode(bytes);
            return encodeStr;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isInternalHost(String host) {
        try {
            URL url = new URL(host);
            String host1 = url.getHost();
            if (TextUtils.isEmpty(host1)) {
                return false;
            }
            String[] split = host1.split("\\.");
            if (split.length < 2) {
                return false;
            }

            final String substring = "." + split[split.length - 2] + "." + split[split.length - 1];
            return Variable.cookieDomains.contains(substring);
        } catch (Exception e) {
        }
        return false;
    }

}
