/*
 * Pairs a phone number with the verification code entered for it; the setters write straight to
 * the capitalized public fields.
 */
package com.garmetro.ccbd.module.login.bean;

import androidx.annotation.Keep;

@Keep
public class PhoneVerifyBean {
    /** 手机号 */
    public String MobileTel;
    /** 手机验证码 */
    public String MobileTelKEY;

    public String getMobileTel() {
        return MobileTel;
    }

    public String getMobileTelKEY() {
        return MobileTelKEY;
    }

    public void setMobileTel(String mobileTel) {
        MobileTel = mobileTel;
    }

    public void setMobileTelKEY(String mobileTelKEY) {
        MobileTelKEY = mobileTelKEY;
    }
}
