/*
 * Holds an account's profile as public string fields with getters; every value, dates included, is
 * kept as a string.
 */
package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 用户信息, the data of the account server's answers
 */
@Keep
public class UserInfo implements Serializable {
    /**
     * The class is Serializable but declares no serialVersionUID, so the id is computed from its
     * shape: adding or removing fields changes it, and copies written before then fail to
     * deserialize.
     */
    public String SQH;
    public String SQHKEY;
    public String UserName;
    public String UserNameKEY;
    public String NickName;
    public String Sex;
    public String Photo;
    public String RealName;
    public String MobileTel;
    /** yyyy-MM-dd */
    public String BirthDay;
    public String PCA;
    public String PCAURL;
    public String PCAName;
    /** yyyy-MM-dd HH:mm:ss */
    public String EditionDT;
    /** 已绑定的第三方, e.g. "wx,qq" */
    public String UserAppLinks;

    public String getSQH() {
        return SQH;
    }

    public String getSQHKEY() {
        return SQHKEY;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserNameKEY() {
        return UserNameKEY;
    }

    public String getNickName() {
        return NickName;
    }

    public String getSex() {
        return Sex;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getRealName() {
        return RealName;
    }

    public String getMobileTel() {
        return MobileTel;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public String getPCA() {
        return PCA;
    }

    /**
     * The only setter; every other field changes only through direct assignment.
     */
    public void setPCA(String PCA) {
        this.PCA = PCA;
    }

    public String getPCAURL() {
        return PCAURL;
    }

    public String getPCAName() {
        return PCAName;
    }

    public String getEditionDT() {
        return EditionDT;
    }

    public String getUserAppLinks() {
        return UserAppLinks;
    }
}
