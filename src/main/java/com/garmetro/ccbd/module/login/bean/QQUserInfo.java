package com.garmetro.ccbd.module.login.bean;

import androidx.annotation.Keep;

/**
 * Answer of the QQ SDK's user-info request. gender is the text "男" or "女".
 */
@Keep
public class QQUserInfo {
    public String nickname;
    public String gender;
    public String figureurl_2;

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getFigureurl_2() {
        return figureurl_2;
    }
}
