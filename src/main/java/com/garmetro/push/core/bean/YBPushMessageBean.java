/*
 * Plain holder for one push notification, filled in by the manager's bundle parsers.
 */
package com.garmetro.push.core.bean;

/**
 * push消息解析后的bean
 *
 */
public class YBPushMessageBean {

    public String platform;
    public String title;
    public String content;
    public String extras;
    public String msgId;

}
