package com.garmetro.ccbd.common;

/**
 * 应用更新渠道, from the channel name
 */
public enum UpdateChannel {
    Update_360,
    Update_Baidu,
    Update_Default
}
