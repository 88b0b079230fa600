/*
 * Records one question a user has saved, keyed by user SQH, licence type, subject, item type and
 * item id. The object also carries the time the entry was saved and its sync state with the
 * server. Three constructors cover an empty object, an id-only object and a fully populated one.
 * All fields are wrapper or reference types, so any of them can be null when not supplied. The
 * accessors pass values through unchanged.
 */
package com.garmetro.ccbd.module.exam.bean;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class ExamCollect {

    /**
     * A wrapper Long, so an entry can exist without an id until one is assigned.
     */
    public Long id;
    public Integer SQH;// 用户SQH
    public String DriveType;// 驾驶证类型
    public String TikuID;// 科目
    public Integer SortID;// 收藏项类型
    public String BaseID;// 收藏项ID
    /**
     * The time is held as a mutable java.util.Date reference; the setter and getter pass the same
     * object through without copying.
     */
    public Date DT;
    /**
     * The status moves between three values: 1 while the entry exists only locally, 2 once the
     * server has accepted it, and -1 when the user removed it. A removed entry is marked -1 rather
     * than deleted, which lets the removal itself be synced.
     */
    public Integer Status;// -1：已取消收藏,1:未上传服务器,2:已上传服务器
    public Date ServerTime;// 同步服务器时间

    public ExamCollect() {
    }

    /**
     * Sets only the id; every other field stays null.
     */
    public ExamCollect(Long id) {
        this.id = id;
    }

    public ExamCollect(Long id, Integer SQH, String DriveType, String TikuID, Integer SortID, String BaseID, Date DT, Integer Status, Date ServerTime) {
        this.id = id;
        this.SQH = SQH;
        this.DriveType = DriveType;
        this.TikuID = TikuID;
        this.SortID = SortID;
        this.BaseID = BaseID;
        this.DT = DT;
        this.Status = Status;
        this.ServerTime = ServerTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSQH() {
        return this.SQH;
    }

    public void setSQH(Integer SQH) {
        this.SQH = SQH;
    }

    public String getDriveType() {
        return this.DriveType;
    }

    public void setDriveType(String DriveType) {
        this.DriveType = DriveType;
    }

    public String getTikuID() {
        return this.TikuID;
    }

    public void setTikuID(String TikuID) {
        this.TikuID = TikuID;
    }

    public Integer getSortID() {
        return this.SortID;
    }

    public void setSortID(Integer SortID) {
        this.SortID = SortID;
    }

    public String getBaseID() {
        return this.BaseID;
    }

    public void setBaseID(String BaseID) {
        this.BaseID = BaseID;
    }

    public Date getDT() {
        return this.DT;
    }

    public void setDT(Date DT) {
        this.DT = DT;
    }

    public Integer getStatus() {
        return this.Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }

    public Date getServerTime() {
        return this.ServerTime;
    }

    public void setServerTime(Date ServerTime) {
        this.ServerTime = ServerTime;
    }

}
