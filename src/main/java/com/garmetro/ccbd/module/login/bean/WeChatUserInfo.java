/*
 * Plain holder for the profile fields of the WeChat user-info answer, read through getters. @Keep
 * stops code shrinking from removing or renaming these fields.
 */
package com.garmetro.ccbd.module.login.bean;

import androidx.annotation.Keep;

/**
 * Answer of WeChat's sns/userinfo. sex is 1 for male.
 */
@Keep
public class WeChatUserInfo {
    public String openid;
    public String nickname;
    public int sex;
    public String headimgurl;
    public String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
