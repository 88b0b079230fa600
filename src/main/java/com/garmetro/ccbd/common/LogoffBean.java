/*
 * Holds a logoff notice's sqh and content strings, read through getters.
 */
package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

/**
 * 注销推送的内容
 */
@Keep
public class LogoffBean {
    public String sqh;
    public String content;

    public String getSqh() {
        return sqh;
    }

    public String getContent() {
        return content;
    }
}
