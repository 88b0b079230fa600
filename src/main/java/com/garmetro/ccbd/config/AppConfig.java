package com.garmetro.ccbd.config;

/**
 * 应用配置
 */
public class AppConfig {
    /** 全局配置 (getAppConfig.php) */
    public static AppConfigBean APP_CONFIG105;
    /** 产品与提示配置 (app_appconfig.json) */
    public static com.garmetro.ccbd.module.pay.bean.AppConfig APP_CONFIG;
}
