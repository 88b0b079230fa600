/*
 * Holds one string key, its string value and a single date. Unlike AppKv, it has no id and no
 * expiry; the public fields can also be set through the accessors.
 */
package com.garmetro.ccbd.db;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class BaseAppKv {

    public String strKey;

    public String strVal;

    public Date udt;

    public BaseAppKv() {
    }

    public BaseAppKv(String strKey, String strVal, Date udt) {
        this.strKey = strKey;
        this.strVal = strVal;
        this.udt = udt;
    }

    /**
     * Sets only the key; strVal and udt stay null until set.
     */
    public BaseAppKv(String strKey) {
        this.strKey = strKey;
    }

    public String getStrKey() {
        return this.strKey;
    }

    public void setStrKey(String strKey) {
        this.strKey = strKey;
    }

    public String getStrVal() {
        return this.strVal;
    }

    public void setStrVal(String strVal) {
        this.strVal = strVal;
    }

    public Date getUdt() {
        return this.udt;
    }

    public void setUdt(Date udt) {
        this.udt = udt;
    }
}
