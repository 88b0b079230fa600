package com.garmetro.ccbd.module.login.bean;

import androidx.annotation.Keep;

/**
 * Answer of WeChat's sns/oauth2/access_token (auth code exchanged for a token).
 */
@Keep
public class WeChatResultBean {
    public String access_token;
    public String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
