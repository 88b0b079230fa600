/*
 * Static entry points that fetch the shared ApiService from ApiClient.getInstance() and pass the
 * Observable it returns to one of three subscribe helpers. Each helper checks connectivity first,
 * then applies SchedulerTransformer and subscribes the caller's observer. The upload methods
 * instead enqueue a Retrofit Call with a callback, and they skip the connectivity check. Some
 * endpoints also get a signature string from signValues (an array of values) or signParams (map
 * values in insertion order). ApiClient.init must have run first, because getApiService only
 * returns the field that init assigns.
 */
package app.http;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.garmetro.ccbd.common.SubmitResultBean;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.config.AppConfigBean;
import com.garmetro.ccbd.http.NetException;
import com.garmetro.ccbd.http.bean.HttpHeadBean;
import com.garmetro.ccbd.http.bean.HttpResponse;
import com.garmetro.ccbd.module.login.bean.UserInfoBean;
import com.garmetro.ccbd.module.mine.bean.UpdateVersionResult;
import com.garmetro.ccbd.module.pay.bean.AppConfig;
import com.garmetro.ccbd.module.pay.bean.PayUrl;
import com.garmetro.ccbd.wbapi.WBAuthActivity;

import app.observer.ObserverAdapter;
import app.util.AppUtils;
import app.util.CryptoUtil;
import app.util.JsonUtils;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Callback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class ApiRequests {

    /**
     * 获取微博用户信息
     * @param access_token
     * @param uid
     * @param observer
     */
    public static void getWbUserInfo(String access_token, String uid, ObserverAdapter<WBAuthActivity.WbUserInfoResult> observer) {
        subscribeResult(ApiClient.getInstance().getApiService().getWeiboUserInfo(access_token, uid), observer);
    }

    public static void getVipAuth(JsonObserver observer) {
        // The _ait=adv query makes RequestInterceptor.encodeAppInfo take its full field list for
        // the app-info header, provided the host passes isInternalHost.
        subscribeJson(ApiClient.getInstance().getApiService().getUrl("https://api.exam-service.example/v1/vip/auth_v2?_ait=adv"), observer);
    }

    public static void downloadByUrl(String url, ObserverAdapter<ResponseBody> observer) {
        // A null or empty url sends no request and never calls the observer: no onSubscribe, no
        // onError, no result.
        if (!TextUtils.isEmpty(url))
            subscribeResult(ApiClient.getInstance().getApiService().downloadFile(url), observer);
    }

    public static void uploadCoachFile(File file, Callback<JsonObject> callback) {
        // Stores the field list under this exact URL string in Variable.params. encodeAppInfo
        // reads that map only for the "free" aitType, looking it up by the request URL.
        Variable.params.put("https://api.exam-service.example/v1/jiaxiao/coach_v1"
                , "userRealName,userJiaXiaoCode,userJiaXiaoName,userSex,userPCA,userPhoto,userMobileTel,os,appVersion,userDrive,lon,lat,userNickName");
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // This text part carries a fixed literal, while uploadFileWithUrl puts the url in the same
        // position.
        RequestBody fullName =
                RequestBody.create(MediaType.parse("text/plain"), "filetest");
        // Results reach the callback on the main thread, through the callbackExecutor set in
        // ApiClient.init.
        ApiClient.getInstance().getApiService().postCoachData(fullName, body).enqueue(callback);
    }

    public static void uploadFileWithUrl(String url, File file, Callback<JsonObject> callback) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody fullName = RequestBody.create(MediaType.parse("text/plain"), url);
        // The signature covers only the url string, not the file contents.
        ApiClient.getInstance().getApiService().uploadAvatar(signValues(new String[]{url}), fullName, body)
                .enqueue(callback);
    }

    public static void getUserInfo(String[] params, ResultCallback<UserInfoBean> callback) {
        // params needs at least two elements. Elements 0 and 1 are sent as fields, and every
        // element goes into the signature; a shorter array throws ArrayIndexOutOfBoundsException.
        subscribeHttp(ApiClient.getInstance().getApiService().checkAccount(signValues(params), params[0], params[1]), callback);
    }

    /**
     * 获取接口签名
     *
     * @return signResult
     */
    public static String signValues(String[] params) {
        HttpHeadBean httpHeadBean = new HttpHeadBean();
        // Two independent random ints in hex, each 1 to 8 characters. For example, 26 and -1 give
        // "1a" + "ffffffff" = "1affffffff".
        String _token = Integer.toHexString(new Random().nextInt()) + Integer.toHexString(new Random().nextInt());
        // For example, imageCachePath "x" and versionName "2.3" give "android_x_2.3".
        String _app = "android" + "_" + Variable.imageCachePath + "_" + Variable.versionName;
        String _timestamp = String.valueOf(new Date().getTime() / 1000); //单位为毫秒，除以1000单位为秒
        StringBuffer String_postdata = new StringBuffer();
        for (int i = 0; i < params.length; i++) {
            // Values are appended in array order with no separator, so {"138", "ab"} adds "138ab"
            // to the base string.
            String_postdata.append(params[i]);
        }
        String base_str = _token + _app + _timestamp + String_postdata.toString();
        // MD5 of the base string, wrapped in the same fixed string on both ends and lowercased. A
        // verifier can only recompute it from the token, app and timestamp that are sent in the
        // JSON below.
        String _secKey = CryptoUtil.md5("SIGN_SALT_PLACEHOLDER" + base_str + "SIGN_SALT_PLACEHOLDER").toLowerCase();
        httpHeadBean.set_token(_token);
        httpHeadBean.set_app(_app);
        httpHeadBean.set_timestamp(_timestamp);
        httpHeadBean.set_secKey(_secKey);
        try {
            // UTF-8 is a charset every Java platform must support, so the catch block and the
            // empty-string return are not reached in practice.
            byte[] bytes = JsonUtils.toJson2(httpHeadBean).getBytes("UTF-8");
            String signResult = CryptoUtil.base64Encode(bytes);
            return signResult;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static void getAppConfig(ResultCallback<AppConfig> callback){
       subscribeHttp(ApiClient.getInstance().getApiService().getBannerConfig(), callback);
    }

    public static void getAppConfigData(ResultCallback<AppConfigBean.DataBean> callback){
        subscribeHttp(ApiClient.getInstance().getApiService().getAppConfig(), callback);
    }

    public static void getPayUrl(String cpmcId,  ResultCallback<PayUrl> callback) {
        subscribeHttp(ApiClient.getInstance().getApiService().getPaymentUrl(cpmcId), callback);
    }

    public static void getUpdateVersion(ObserverAdapter<UpdateVersionResult> observer) {
        subscribeResult(ApiClient.getInstance().getApiService().checkVersion(), observer);
    }

    public static void getSessionInfo(JsonObserver observer) {
        subscribeJson(ApiClient.getInstance().getApiService().getTipInfo(), observer);
    }

    public static void submitResult(String jxjgId, String subject, String userName, String realName, String content, ObserverAdapter<SubmitResultBean> observer) {
        subscribeResult(ApiClient.getInstance().getApiService().submitFeedback(jxjgId, subject, userName, realName, content), observer);
    }

    public static void requestSingle(String code, JsonObserver observer) {
        subscribeJson(ApiClient.getInstance().getApiService().redeemCoupon(code), observer);
    }

    public static void requestPair(String pair1, String pair2, JsonObserver observer) {
        subscribeJson(ApiClient.getInstance().getApiService().submitCoupon(pair1, pair2), observer);
    }

    /**
     * With sign true, the same map is both signed and sent as the query. Using a LinkedHashMap
     * keeps the order of values in the signature equal to insertion order.
     */
    public static <T> void getWithParams(String path, LinkedHashMap<String, String> params, boolean sign, JsonObserver observer) {
        ApiService service = ApiClient.getInstance().getApiService();
        Observable<JsonObject> observable = null;
        if (sign) {
            observable = service.getSecuredUrl(signParams(params), path, params);
        } else {
            observable = service.getUrlWithQuery(path, params);
        }
        if (observable != null) {
            subscribeJson(observable, observer);
        }
    }

    public static void getParams(LinkedHashMap<String, String> params, JsonObserver observer) {
        subscribeJson(ApiClient.getInstance().getApiService().getDbVersion(params), observer);
    }

    /**
     * Mirrors getWithParams, but posts the map as the body instead of sending it as query
     * parameters.
     */
    public static <T> void postWithParams(String path, LinkedHashMap<String, String> params, boolean sign, JsonObserver observer) {
        ApiService service = ApiClient.getInstance().getApiService();
        Observable<JsonObject> observable = null;
        if (sign) {
            observable = service.postToUrlWithMap(signParams(params), path, params);
        } else {
            observable = service.postToUrl(path, params);
        }
        if (observable != null) {
            subscribeJson(observable, observer);
        }
    }

    public static void postWithSign(String key, String client, String column
            , String accessToken, ObserverAdapter<JsonObject> callback) {
        // The four values are signed in the same order they are passed as fields.
        subscribeResult(ApiClient.getInstance().getApiService()
                .uploadPcaInfo(signValues(new String[]{key, client, column, accessToken})
                        , key, client, column, accessToken), callback);
    }

    /**
     * 计算Map参数的签名
     */
    public static String signParams(LinkedHashMap<String, String> postParams) {
        // A null map returns "" without generating a token or timestamp.
        if (postParams == null) {
            return "";
        }
        HttpHeadBean httpHeadBean = new HttpHeadBean();
        String _token = Integer.toHexString(new Random().nextInt()) + Integer.toHexString(new Random().nextInt());
        String _app;
        _app = "android_" + Variable.imageCachePath + "_" + Variable.versionName;
        String _timestamp = String.valueOf(new Date().getTime() / 1000); //单位为毫秒，除以1000单位为秒

        StringBuffer String_postdata = new StringBuffer();
        // Only values enter the signature, not keys. For example, {a=1, b=2} contributes "12".
        for (Map.Entry<String, String> entry : postParams.entrySet()) {
            String_postdata.append(entry.getValue());
        }
        String base_str = _token + _app + _timestamp + String_postdata.toString();
        String _secKey = CryptoUtil.md5("SIGN_SALT_PLACEHOLDER" + base_str + "SIGN_SALT_PLACEHOLDER").toLowerCase();

        httpHeadBean.set_token(_token);
        httpHeadBean.set_app(_app);
        httpHeadBean.set_timestamp(_timestamp);
        httpHeadBean.set_secKey(_secKey);

        try {
            byte[] bytes = JsonUtils.toJson2(httpHeadBean).getBytes("UTF-8");
            String signResult = CryptoUtil.base64Encode(bytes);
            return signResult;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 通用订阅方式
     */

    public static <T> void subscribeResult(final Observable<T> gw, final ObserverAdapter<T> ob) {
        // When offline, onError receives a NetException at once on the calling thread, and
        // onSubscribe is never called.
        if (!AppUtils.isNetworkConnected()) {
            ob.onError(new NetException());
        } else {
            gw.compose(new SchedulerTransformer())
                    .subscribe(ob);
        }
    }

    /**
     * Same flow as subscribeResult, but ResultCallback receives the whole HttpResponse envelope,
     * not just its payload.
     */
    public static <T> void subscribeHttp(final Observable<HttpResponse<T>> gw, final ResultCallback<T> ob) {
        if (!AppUtils.isNetworkConnected()) {
            ob.onError(new NetException());
        } else {
            gw.compose(new SchedulerTransformer())
                    .subscribe(ob);
        }
    }

    /**
     * Third variant of the same check-then-subscribe flow, for raw JsonObject responses.
     */
    public static <T> void subscribeJson(final Observable<JsonObject> gw, final JsonObserver ob) {
        if (!AppUtils.isNetworkConnected()) {
            ob.onError(new NetException());
        } else {
            gw.compose(new SchedulerTransformer())
                    .subscribe(ob);
        }
    }


}
