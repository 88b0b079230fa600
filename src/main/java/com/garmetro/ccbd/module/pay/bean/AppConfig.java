/*
 * Holds the app's pay configuration: the list of plans, a tip-control string and an online version
 * holder. All three classes implement Serializable, so they can be passed as serialized data.
 * @Keep stops code shrinking from removing or renaming them, and their fields stay public. Item
 * exposes getters and setters for each field, and VipPayAdapter reads its name, desc, money and
 * costMoney.
 */
package com.garmetro.ccbd.module.pay.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class AppConfig implements Serializable {

    /**
     * Starts as an empty list rather than null, so a freshly built config reads as having zero
     * plans.
     */
    public ArrayList<Item> packageInfo = new ArrayList<>();

    public String tipControl;

    public OnlineVersion onlineVersion;

    /**
     * One purchasable plan. Among the shown code, only the four display strings are read, by
     * VipPayAdapter.
     */
    @Keep
    public static class Item implements Serializable {

        /**
         * A display string, shown as is; the numeric amount is kept separately in iapMoney.
         */
        public String money;
        public String bdt;
        public String edt;
        public int iapMoney;
        public String name;
        public String daysName;
        public int days;
        public String desc;
        /**
         * Shown with strike-through after a fixed "原价" prefix in the pay list.
         */
        public String costMoney;
        public String product;
        public String group;
        public String iapPid;

        public String getBdt() {
            return bdt;
        }

        public String getCostMoney() {
            return costMoney;
        }

        public int getDays() {
            return days;
        }

        public String getDaysName() {
            return daysName;
        }

        public String getDesc() {
            return desc;
        }

        public String getEdt() {
            return edt;
        }

        public String getGroup() {
            return group;
        }

        public int getIapMoney() {
            return iapMoney;
        }

        public String getIapPid() {
            return iapPid;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getProduct() {
            return product;
        }

        public void setBdt(String bdt) {
            this.bdt = bdt;
        }

        public void setCostMoney(String costMoney) {
            this.costMoney = costMoney;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setDaysName(String daysName) {
            this.daysName = daysName;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEdt(String edt) {
            this.edt = edt;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setIapMoney(int iapMoney) {
            this.iapMoney = iapMoney;
        }

        public void setIapPid(String iapPid) {
            this.iapPid = iapPid;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProduct(String product) {
            this.product = product;
        }
    }

    @Keep
    public static class OnlineVersion implements Serializable {

        /**
         * Defaults to "1" until deserialization sets it.
         */
        public String android = "1";
    }
}
