/*
 * Holds share content as title, text and url strings, read through getters.
 */
package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

/**
 * 分享文案
 */
@Keep
public class ShareBean {
    public String title;
    public String text;
    public String url;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
