/*
 * Carries the fields of a version update result as plain properties, with @Keep so code shrinking
 * leaves the class and its members in place. The fields are public and also have getters and
 * setters, so callers may use either; no value is checked or converted here.
 */
package com.garmetro.ccbd.module.mine.bean;

import androidx.annotation.Keep;

@Keep
public class UpdateVersionResult {

    public String tipCycle;
    public String tipLevel;
    public String tipMethod;
    public String updateDT;
    public String updateInfo;
    public String url;
    /**
     * The only numeric field, so callers can compare versions without parsing; all others,
     * including updateDT, stay as the strings they were given.
     */
    public int versionCode;
    public String versionName;

    public String getTipCycle() {
        return tipCycle;
    }

    public void setTipCycle(String tipCycle) {
        this.tipCycle = tipCycle;
    }

    public String getTipLevel() {
        return tipLevel;
    }

    public void setTipLevel(String tipLevel) {
        this.tipLevel = tipLevel;
    }

    public String getTipMethod() {
        return tipMethod;
    }

    public void setTipMethod(String tipMethod) {
        this.tipMethod = tipMethod;
    }

    public String getUpdateDT() {
        return updateDT;
    }

    public void setUpdateDT(String updateDT) {
        this.updateDT = updateDT;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
