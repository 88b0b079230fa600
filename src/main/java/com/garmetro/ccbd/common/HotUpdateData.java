/*
 * Holds one question-bank update answer as public string fields plus a list of image link pairs,
 * with no getters.
 */
package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 题库热更新 (getDBV3 answer)
 */
@Keep
public class HotUpdateData {
    /** 新题库版本, yyyyMMdd */
    public String version;
    /** 加密的更新语句 */
    public String sql;
    public String note;
    /** "999" 不弹窗, 否则为两次弹窗间隔的天数 */
    public String type;
    /** 需要升级应用时的下载地址 */
    public String upgrade;
    public ArrayList<ImageItem> img;

    @Keep
    public static class ImageItem {
        public String linkUrl;
        public String picUrl;
    }
}
