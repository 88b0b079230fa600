/*
 * Plain record of one question's wrong-answer entry: identifiers, a timestamp, error and right
 * counts, a status and a server time. The fields are public, with getters and setters and no
 * logic.
 */
package com.garmetro.ccbd.module.exam.bean;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class ExamWrong {

    public Long id;
    public Integer SQH;
    public String DriveType;
    public String TikuID;
    public Integer SortID;
    public String BaseID;
    public Date DT;
    /**
     * ErrCount, RightCount and Status are boxed Integers, so they start as null rather than 0.
     * They must be checked before they are unboxed or used in arithmetic.
     */
    public Integer ErrCount;
    public Integer RightCount;
    public Integer Status;
    public Date ServerTime;

    public ExamWrong() {
    }

    /**
     * Only id is set; every other field stays null.
     */
    public ExamWrong(Long id) {
        this.id = id;
    }

    /**
     * Assigns all eleven fields from the arguments in declaration order, with no checks. Passing
     * null for a boxed or Date argument leaves that field null.
     */
    public ExamWrong(Long id, Integer SQH, String DriveType, String TikuID, Integer SortID, String BaseID, Date DT, Integer ErrCount, Integer RightCount, Integer Status, Date ServerTime) {
        this.id = id;
        this.SQH = SQH;
        this.DriveType = DriveType;
        this.TikuID = TikuID;
        this.SortID = SortID;
        this.BaseID = BaseID;
        this.DT = DT;
        this.ErrCount = ErrCount;
        this.RightCount = RightCount;
        this.Status = Status;
        this.ServerTime = ServerTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSQH() {
        return SQH;
    }

    public void setSQH(Integer SQH) {
        this.SQH = SQH;
    }

    public String getDriveType() {
        return DriveType;
    }

    public void setDriveType(String DriveType) {
        this.DriveType = DriveType;
    }

    public String getTikuID() {
        return TikuID;
    }

    public void setTikuID(String TikuID) {
        this.TikuID = TikuID;
    }

    public Integer getSortID() {
        return SortID;
    }

    public void setSortID(Integer SortID) {
        this.SortID = SortID;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String BaseID) {
        this.BaseID = BaseID;
    }

    public Date getDT() {
        return DT;
    }

    public void setDT(Date DT) {
        this.DT = DT;
    }

    public Integer getErrCount() {
        return ErrCount;
    }

    public void setErrCount(Integer ErrCount) {
        this.ErrCount = ErrCount;
    }

    public Integer getRightCount() {
        return RightCount;
    }

    public void setRightCount(Integer RightCount) {
        this.RightCount = RightCount;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }

    public Date getServerTime() {
        return ServerTime;
    }

    public void setServerTime(Date ServerTime) {
        this.ServerTime = ServerTime;
    }

}
