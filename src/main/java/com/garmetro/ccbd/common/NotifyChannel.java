/*
 * Gives each notification channel its id string; ALARM is the only one.
 */
package com.garmetro.ccbd.common;

/**
 * 通知渠道
 */
public enum NotifyChannel {
    ALARM("ccbd_alarm");

    public final String channelId;

    NotifyChannel(String channelId) {
        this.channelId = channelId;
    }
}
