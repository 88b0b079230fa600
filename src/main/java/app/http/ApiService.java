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

import f.a.a.b.g_2;

import h.c0;
import h.g0;
import h.i0;

import java.util.LinkedHashMap;

import k.a0.h_2;
import k.a0.j_2;
import k.a0.m;
import k.a0.o;
import k.a0.r;
import k.a0.s;
import k.a0.v;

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
    @k.a0.d_2
    @m
    g_2<JsonObject> postToUrl(@v String url, @k.a0.c_2 LinkedHashMap<String, String> map);


    /**
     * 统一的GET请求返回JsonObject
     * @Url方式
     * @param url
     * @return
     */
    @k.a0.e_2
    g_2<JsonObject> getUrl(@v String url);

    /**
     * 统一的GET请求返回JsonObject，带有查询参数map
     * @Url方式
     * @param url
     * @return
     */
    @k.a0.e_2
    g_2<JsonObject> getUrlWithQuery(@v String url, @s LinkedHashMap<String, String> query);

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
    @k.a0.d_2
    @m("https://auth.account-service.example/api/")
    g_2<JsonObject> uploadPcaInfo(@h_2("Garmetro-Secinfo") String secInfo,
                                  @k.a0.b_2("SQH") String appInfoSQH,
                                  @k.a0.b_2("PCA") String appInfoPCA,
                                  @k.a0.b_2("PCAURL") String appInfoPCAURL,
                                  @k.a0.b_2("PCAName") String appInfoPCAName);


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
    @k.a0.d_2
    @m("https://ac.exam-service.example/feedback.php")
    g_2<SubmitResultBean> submitFeedback(@k.a0.b_2("contact") String mail,
                                         @k.a0.b_2("content") String content,
                                         @k.a0.b_2("type") String userInfoTelPhone,
                                         @k.a0.b_2("imgs") String userInfoName,
                                         @k.a0.b_2("extra") String userInfoArea);

    /**
     * 获取提示信息
     *
     * @return JSON
     */
    @m("https://api.exam-service.example/v1/tipv3/index.php?_ait=adv")
    g_2<JsonObject> getTipInfo();

    /**
     * 获取App配置
     *
     * @return JSON
     */
    @k.a0.e_2("getAppConfig.php")
    g_2<HttpResponse<AppConfigBean.DataBean>> getAppConfig();

    /**
     * 提交兑换码信息
     *
     * @param coupon_code 兑换码
     * @param product     产品ID
     */
    @k.a0.d_2
    @m("https://api.exam-service.example/v1/vip/payment_app?_ait=adv")
    g_2<JsonObject> submitCoupon(@k.a0.b_2("coupon_code") String coupon_code,
                                 @k.a0.b_2("product") String product);

    /**
     * 兑换码接口
     *
     * @param coupon_code
     * @return
     */
    @k.a0.d_2
    @m("https://api.exam-service.example/v1/vip/payment_app?_ait=adv&api=coupon")
    g_2<JsonObject> redeemCoupon(@k.a0.b_2("coupon_code") String coupon_code);


    /**
     * 检测版本更新
     * @return JSON
     */
    @m("https://ac.exam-service.example/version.php")
    g_2<UpdateVersionResult> checkVersion();

    /**
     * 检测当前数据库版本
     */
    @k.a0.d_2
    @m("https://ac.exam-service.example/getDBV3.php")
    g_2<JsonObject> getDbVersion(@k.a0.c_2 LinkedHashMap<String, String> map);

    /**
     * 下载文件
     *
     * @param url 地址
     * @return ResponseBody
     */
    @k.a0.e_2
    g_2<i0> downloadFile(@v String url);

    /**
     * 加密方式获取数据
     * @param secInfo
     * @param url
     * @param map
     * @return
     */
    @k.a0.e_2
    g_2<JsonObject> getSecuredUrl(@h_2("Garmetro-Secinfo")String secInfo, @v String url, @s LinkedHashMap<String, String> map);

    /**
     * 账号信息校验
     * @param username
     * @param usernamekey
     * @return
     */
    @k.a0.d_2
    @m("https://auth.account-service.example/api/chkaccount")
    g_2<HttpResponse<UserInfoBean>> checkAccount(@h_2("Garmetro-Secinfo")String secInfo, @k.a0.b_2("username") String username,
                                                 @k.a0.b_2("usernamekey") String usernamekey);


    /**
     * 加密方式的POST请求接口
     */
    @k.a0.d_2
    @m
    g_2<JsonObject> postToUrlWithMap(@h_2("Garmetro-Secinfo")String secInfo, @v String url, @k.a0.c_2 LinkedHashMap<String, String> map);

    /**
     * 提交教练数据
     */
    @j_2
    @m("https://api.exam-service.example/v1/jiaxiao/coach_v1")
    k.d_2<JsonObject> postCoachData(@o("act") g0 coachUrl, @o c0.b_2 file);

    /**
     * 获取微博用户信息
     * @param accessToken
     * @param uid
     * @return
     */
    @k.a0.e_2("https://api.weibo.com/2/users/show.json")
    g_2<WBAuthActivity.WbUserInfoResult> getWeiboUserInfo(@r("access_token") String accessToken,
                                                          @r("uid") String uid);

    /**
     * 获取后台预置的banner数据信息
     */
    @k.a0.e_2("https://rapi.exam-service.example/data/banner/app_json_com.example.app_appconfig.json")
    g_2<HttpResponse<AppConfig>> getBannerConfig();

    /**
     * 获取支付链接
     * @param product 支付类型
     * @return
     */
    @k.a0.d_2
    @m("https://api.exam-service.example/v1/vip/payment_app?_ait=adv")
    g_2<HttpResponse<PayUrl>> getPaymentUrl(@k.a0.b_2("product") String product);

    /**
     * 头像上传服务
     */
    @j_2
    @m("https://auth.account-service.example/api/upavatar")
    k.d_2<JsonObject> uploadAvatar(@h_2("Garmetro-Secinfo") String secInfo,
                                   @o("SQH") g0 sqh,
                                   @o c0.b_2 file);

}
