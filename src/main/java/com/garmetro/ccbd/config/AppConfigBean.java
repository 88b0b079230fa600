/*
 * Holds the parsed global config answer. @Keep stops shrinking from removing or renaming the class
 * and fields. Both data values stay raw strings, so callers parse them, including the date format
 * given below.
 */
package com.garmetro.ccbd.config;

import androidx.annotation.Keep;

/**
 * 应用全局配置 (getAppConfig answer, cached in app_kv app_global_config_jsonInfo)
 */
@Keep
public class AppConfigBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        /** 被注销的用户 */
        public String userLogoff;
        /** 用户资料须在此时间之后修改过, yyyy-MM-dd HH:mm:ss */
        public String userEditionDt;

        public String getUserLogoff() {
            return userLogoff;
        }

        public String getUserEditionDt() {
            return userEditionDt;
        }
    }
}
