/*
 * Holds the fields of a QQ login result: a status in ret with its message, access and pay tokens,
 * the expiry, pf values, the openid, and three integer cost values. It only stores what is set
 * into it and does no checking.
 */
package com.garmetro.ccbd.module.login.bean;

import androidx.annotation.Keep;

@Keep
public class QQResultBean {

    public int ret;
    public String msg;
    public String access_token;
    public String pay_token;
    /**
     * expires_in is a String, not a number, so a caller needing a duration must parse it and
     * handle null or non-numeric text.
     */
    public String expires_in;
    public String pf;
    public String pfkey;
    public int query_authority_cost;
    public int authority_cost;
    public String openid;
    public int login_cost;

    /**
     * Getters and setters copy values as they are; the int fields start at 0 if never set.
     */
    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getPay_token() {
        return pay_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getPf() {
        return pf;
    }

    public String getPfkey() {
        return pfkey;
    }

    public int getQuery_authority_cost() {
        return query_authority_cost;
    }

    public int getAuthority_cost() {
        return authority_cost;
    }

    public String getOpenid() {
        return openid;
    }

    public int getLogin_cost() {
        return login_cost;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public void setQuery_authority_cost(int query_authority_cost) {
        this.query_authority_cost = query_authority_cost;
    }

    public void setAuthority_cost(int authority_cost) {
        this.authority_cost = authority_cost;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setLogin_cost(int login_cost) {
        this.login_cost = login_cost;
    }
}
