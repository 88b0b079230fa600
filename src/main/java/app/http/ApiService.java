package app.http;

import com.google.gson.JsonObject;
import com.garmetro.ccbd.common.SubmitResultBean;
import com.garmetro.ccbd.config.AppConfigBean;
import com.garmetro.ccbd.http.bean.HttpResponse;
import com.garmetro.ccbd.module.login.bean.UserInfoBean;
import com.garmetro.ccbd.module.mine.bean.UpdateVersionResult;
import com.garmetro.ccbd.module.pay.bean.AppConfig;
import com.garmetro.ccbd.module.pay.bean.PayUrl;
import com.garmetro.ccbd.wbapi.WBAuthActivity;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit整个请求所有的URL接口
 */
public interface ApiService {

    /**
     * unified POST request without built-in params.
     * @Url方式
     * @param url
     * @param map
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> postToUrl(@Url String url, @FieldMap LinkedHashMap<String, String> map);


    /**
     * 统一的GET请求返回JsonObject
     * @Url方式
     * @param url
     * @return
     */
    @GET
    Observable<JsonObject> getUrl(@Url String url);

    /**
     * 统一的GET请求返回JsonObject，带有查询参数map
     * @Url方式
     * @param url
     * @return
     */
    @GET
    Observable<JsonObject> getUrlWithQuery(@Url String url, @QueryMap LinkedHashMap<String, String> query);

    /**
     * 上传SQH及PCA信息
     *
     * @param secInfo          Garmetro-Secinfo请求头
     * @param appInfoSQH       SQH
     * @param appInfoPCA       PCA
     * @param appInfoPCAURL    PCAURL
     * @param appInfoPCAName   PCAName
     * @return JSON
     */
    @FormUrlEncoded
    @POST("https://auth.account-service.example/api/")
    Observable<JsonObject> uploadPcaInfo(@Header("Garmetro-Secinfo") String secInfo,
                                  @Field("SQH") String appInfoSQH,
                                  @Field("PCA") String appInfoPCA,
                                  @Field("PCAURL") String appInfoPCAURL,
                                  @Field("PCAName") String appInfoPCAName);


    /**
     * 提交反馈信息
     *
     * @param mail             联系方式
     * @param content          反馈内容
     * @param userInfoTelPhone 反馈类型
     * @param userInfoName     图片
     * @param userInfoArea     附加信息
     * @return JSON返回值
     */
    @FormUrlEncoded
    @POST("https://ac.exam-service.example/feedback.php")
    Observable<SubmitResultBean> submitFeedback(@Field("contact") String mail,
                                         @Field("content") String content,
                                         @Field("type") String userInfoTelPhone,
                                         @Field("imgs") String userInfoName,
                                         @Field("extra") String userInfoArea);

    /**
     * 获取提示信息
     *
     * @return JSON
     */
    @POST("https://api.exam-service.example/v1/tipv3/index.php?_ait=adv")
    Observable<JsonObject> getTipInfo();

    /**
     * 获取App配置
     *
     * @return JSON
     */
    @GET("getAppConfig.php")
    Observable<HttpResponse<AppConfigBean.DataBean>> getAppConfig();

    /**
     * 提交兑换码信息
     *
     * @param coupon_code 兑换码
     * @param product     产品ID
     */
    @FormUrlEncoded
    @POST("https://api.exam-service.example/v1/vip/payment_app?_ait=adv")
    Observable<JsonObject> submitCoupon(@Field("coupon_code") String coupon_code,
                                 @Field("product") String product);

    /**
     * 兑换码接口
     *
     * @param coupon_code
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.exam-service.example/v1/vip/payment_app?_ait=adv&api=coupon")
    Observable<JsonObject> redeemCoupon(@Field("coupon_code") String coupon_code);


    /**
     * 检测版本更新
     * @return JSON
     */
    @POST("https://ac.exam-service.example/version.php")
    Observable<UpdateVersionResult> checkVersion();

    /**
     * 检测当前数据库版本
     */
    @FormUrlEncoded
    @POST("https://ac.exam-service.example/getDBV3.php")
    Observable<JsonObject> getDbVersion(@FieldMap LinkedHashMap<String, String> map);

    /**
     * 下载文件
     *
     * @param url 地址
     * @return ResponseBody
     */
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * 加密方式获取数据
     * @param secInfo
     * @param url
     * @param map
     * @return
     */
    @GET
    Observable<JsonObject> getSecuredUrl(@Header("Garmetro-Secinfo")String secInfo, @Url String url, @QueryMap LinkedHashMap<String, String> map);

    /**
     * 账号信息校验
     * @param username
     * @param usernamekey
     * @return
     */
    @FormUrlEncoded
    @POST("https://auth.account-service.example/api/chkaccount")
    Observable<HttpResponse<UserInfoBean>> checkAccount(@Header("Garmetro-Secinfo")String secInfo, @Field("username") String username,
                                                 @Field("usernamekey") String usernamekey);


    /**
     * 加密方式的POST请求接口
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> postToUrlWithMap(@Header("Garmetro-Secinfo")String secInfo, @Url String url, @FieldMap LinkedHashMap<String, String> map);

    /**
     * 提交教练数据
     */
    @Multipart
    @POST("https://api.exam-service.example/v1/jiaxiao/coach_v1")
    Call<JsonObject> postCoachData(@Part("act") RequestBody coachUrl, @Part MultipartBody.Part file);

    /**
     * 获取微博用户信息
     * @param accessToken
     * @param uid
     * @return
     */
    @GET("https://api.weibo.com/2/users/show.json")
    Observable<WBAuthActivity.WbUserInfoResult> getWeiboUserInfo(@Query("access_token") String accessToken,
                                                          @Query("uid") String uid);

    /**
     * 获取后台预置的banner数据信息
     */
    @GET("https://rapi.exam-service.example/data/banner/app_json_com.example.app_appconfig.json")
    Observable<HttpResponse<AppConfig>> getBannerConfig();

    /**
     * 获取支付链接
     * @param product 支付类型
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.exam-service.example/v1/vip/payment_app?_ait=adv")
    Observable<HttpResponse<PayUrl>> getPaymentUrl(@Field("product") String product);

    /**
     * 头像上传服务
     */
    @Multipart
    @POST("https://auth.account-service.example/api/upavatar")
    Call<JsonObject> uploadAvatar(@Header("Garmetro-Secinfo") String secInfo,
                                   @Part("SQH") RequestBody sqh,
                                   @Part MultipartBody.Part file);

}
