/*
 * Holds a payment URL and its order number, both defaulting to empty strings.
 */
package com.garmetro.ccbd.module.pay.bean;

import androidx.annotation.Keep;

@Keep
public class PayUrl {

    public String payUrl = "";

    public String payOrderNo = "";
}
