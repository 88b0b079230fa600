/*
 * Holds the five order fields as strings, read through getters only; even timestamp stays a
 * string, so each value passes on exactly as received.
 */
package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

/**
 * 微信支付订单, from the pay link's orderinfo
 */
@Keep
public class OrderInfo {
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
