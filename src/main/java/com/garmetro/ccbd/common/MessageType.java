package com.garmetro.ccbd.common;

/**
 * 消息类型, value is the app_message type column
 */
public enum MessageType {
    broadcast("公告", 1),
    notification("通知", 2);

    public final String title;
    public final int value;

    MessageType(String title, int value) {
        this.title = title;
        this.value = value;
    }
}
