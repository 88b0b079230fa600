package com.garmetro.push.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送的常驻服务
 */
public class YBPushJPushService extends JCommonService { }
