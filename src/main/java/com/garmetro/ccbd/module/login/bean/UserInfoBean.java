/*
 * Envelope for a server reply about a user: an ecode status, two text fields and a UserInfo
 * payload in data, which may be null when nothing was set.
 */
package com.garmetro.ccbd.module.login.bean;

import androidx.annotation.Keep;

import com.garmetro.ccbd.common.UserInfo;

@Keep
public class UserInfoBean {

    public static final long serialVersionUID = -6391291195350150574L;

    /**
     * Compared against EcodeConfig; for example 200 means login success and 504 means the username
     * does not exist.
     */
    public int ecode;
    public String resume;
    public String result;
    /** 用户信息*/
    public UserInfo data;

    public int getEcode() {
        return ecode;
    }

    public String getResume() {
        return resume;
    }

    public String getResult() {
        return result;
    }

    public UserInfo getData() {
        return data;
    }

    public void setEcode(int ecode) {
        this.ecode = ecode;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
