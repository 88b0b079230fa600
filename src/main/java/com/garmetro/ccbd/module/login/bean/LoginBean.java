/*
 * Carries the fields of a login request in one Serializable object. It holds the phone number,
 * third-party profile data (nickname, photo, sex, openId, unionid), the region code and the
 * package name. Callers fill it through the public fields or the setters. The getters read the
 * values back as stored, with no checks or defaults.
 */
package com.garmetro.ccbd.module.login.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LoginBean implements Serializable {
    /**
     * The short source tags wx, wb, mi, huawei, oppo and qq sit next to the applink field and are
     * plain strings; the class itself never checks applink against them.
     */
    public final static String APP_LINK_WE_CHAT = "wx";
    public final static String APP_LINK_WEI_BO = "wb";
    public final static String APP_LINK_XIAO_MI = "mi";
    public final static String APP_LINK_HUAWEI = "huawei";
    public final static String APP_LINK_OPPO = "oppo";
    public final static String APP_LINK_QQ = "qq";
    /** 登录成功 */
    public final static int  LOGIN_SUCCESS = 200;
    /** 微信第一次登录 */
    public final static int  FIRST_OTHER_LOGIN_SUCCESS = 201;
    /** 验证码发送成功*/
    public final static int  PHONE_VERIFY_SEND_SUCCESS = 202;

    /** app来源 */
    public String applink;
    /** 手机号 */
    public String mobileTel;
    /** 微信名称 */
    public String nickName;
    /** 第三方唯一开id */
    public String openId;
    /** 行政区域编号 */
    public String pca;
    /** 微信头像 */
    public String photo;
    /** 包名 */
    public String pkgname;
    /** 性别 */
    public String sex;
    /** 第三方唯一编号 */
    public String unionid;

    /**
     * Accessors pass values through unchanged and may return null. Because the fields are also
     * public, a direct write skips the setters entirely. With no serialVersionUID declared, Java
     * derives one from the class shape, so adding or removing a field changes it.
     */
    public String getApplink() {
        return applink;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPca() {
        return pca;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPkgname() {
        return pkgname;
    }

    public String getSex() {
        return sex;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setApplink(String applink) {
        this.applink = applink;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPca(String pca) {
        this.pca = pca;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
