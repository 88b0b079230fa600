/*
 * Maps one message row to public fields, each with a getter and a setter except id, which has only
 * a setter. Numbers are ints that default to 0 when absent. The date and flag fields cdt, edt and
 * showDetail stay strings and are not parsed here.
 */
package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

/**
 * 消息 (table app_message)
 */
@Keep
public class MsgBean {
    /**
     * There is no getter, so the id is read through the public field.
     */
    public int id;
    /**
     * An int here, while UserInfo keeps SQH as a String, so comparing the two needs a conversion.
     */
    public int sqh;
    public String code;
    public String title;
    public String content;
    public String image;
    public String url;
    public int type;
    public int status;
    public String cdt;
    public String edt;
    public String icon;
    public String showDetail;
    public String detailurl;
    /**
     * imageW and imageH stay 0 when the data gives no size, so any ratio computed from them must
     * check for 0 first.
     */
    public int imageW;
    public int imageH;

    public void setId(int id) {
        this.id = id;
    }

    public int getSqh() {
        return sqh;
    }

    public void setSqh(int sqh) {
        this.sqh = sqh;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCdt() {
        return cdt;
    }

    public void setCdt(String cdt) {
        this.cdt = cdt;
    }

    public String getEdt() {
        return edt;
    }

    public void setEdt(String edt) {
        this.edt = edt;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShowDetail() {
        return showDetail;
    }

    public void setShowDetail(String showDetail) {
        this.showDetail = showDetail;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public int getImageW() {
        return imageW;
    }

    public void setImageW(int imageW) {
        this.imageW = imageW;
    }

    public int getImageH() {
        return imageH;
    }

    public void setImageH(int imageH) {
        this.imageH = imageH;
    }
}
