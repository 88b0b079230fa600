/*
 * Plain record of one stored key/value entry: a numeric id, a string key and value, and three
 * dates. BaseActivity fills appKey, appVal and appExp, saves the record through
 * ExamDbManager.saveAppKv, and reads it back through getAppKv to use appVal.
 */
package com.garmetro.ccbd.db;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class AppKv {

    public Long id;

    public String appKey;

    public String appVal;

    /**
     * Expiry date; the update-check entries in BaseActivity set it one hundred years after the
     * save time.
     */
    public Date appExp;

    public Date appCdt;

    public Date appUdt;

    public AppKv() {
    }

    public AppKv(final Long id, final String appKey, final String appVal, final Date appExp, final Date appCdt, final Date appUdt) {
        this.id = id;
        this.appKey = appKey;
        this.appVal = appVal;
        this.appExp = appExp;
        this.appCdt = appCdt;
        this.appUdt = appUdt;
    }

    /**
     * Sets only the id; every other field stays null.
     */
    public AppKv(Long id) {
        this.id = id;
    }

    public Date getAppCdt() {
        return this.appCdt;
    }

    public void setAppCdt(final Date appCdt) {
        this.appCdt = appCdt;
    }

    public Date getAppExp() {
        return this.appExp;
    }

    public void setAppExp(final Date appExp) {
        this.appExp = appExp;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(final String appKey) {
        this.appKey = appKey;
    }

    public Date getAppUdt() {
        return this.appUdt;
    }

    public void setAppUdt(final Date appUdt) {
        this.appUdt = appUdt;
    }

    public String getAppVal() {
        return this.appVal;
    }

    public void setAppVal(final String appVal) {
        this.appVal = appVal;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }
}
