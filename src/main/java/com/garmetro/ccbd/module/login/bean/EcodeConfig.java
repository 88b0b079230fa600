/*
 * Integer status codes that server replies are compared against for login, sending verification
 * codes and registration. Going by the comments, 200 to 203 mark success and the other codes mark
 * failure cases.
 */
package com.garmetro.ccbd.module.login.bean;

import androidx.annotation.Keep;

/**
 *  ecode状态码匹配类
 */
@Keep
public class EcodeConfig {
    /** 登录成功 */
    public static final int LOGIN_SUCCESS = 200;
    /** 微信第一次登录 */
    public static final int FIRST_OTHER_LOGIN_SUCCESS = 201;
    /** 手机验证码发送成功*/
    public static final int PHONE_VERIFY_SEND_SUCCESS = 202;
    /** 邮箱验证码发送成功*/
    public static final int EMAIL_VERIFY_SEND_SUCCESS = 203;
    /** 验证码发送失败 */
    public static final int EMAIL_VERIFY_SEND_FAIL = 703;
    /**
     * Sending a code has two failure codes: 603 for a phone code and 703 for an email code.
     */
    public static final int PHONE_VERIFY_SEND_FAIL = 603;
    /** 用户名已注册 */
    public static final int USERNAME_REGISTERED = 502;
    /** 用户名不存在 */
    public static final int USERNAME_NOT_EXIST = 504;
    /** 手机号码已注销 */
    public static final int PHONE_VERIFY_IS_LOGOFF = 555;
}
