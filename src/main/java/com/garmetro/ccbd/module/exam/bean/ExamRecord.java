/*
 * Plain record of one answer entry: question identifiers, the correct and user answers, wrong,
 * right and streak counters, a total time and two timestamps. Every field is public and has a
 * matching getter and setter. Nothing is validated or derived.
 */
package com.garmetro.ccbd.module.exam.bean;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class ExamRecord {
    /**
     * The boxed fields id, SQH and SortID may be null, unlike the int counters, which default to
     * 0. Callers that unbox them must check for null first.
     */
    public Long id;
    public Integer SQH;
    public String DriveType;
    public String TikuID;
    public Integer SortID;
    public String BaseID;
    public String BaseDa;
    public String UserDa;
    public String UserDaTemp;
    public int EC; //答错次数
    public int RC; //答对次数
    public int RCC; //连续答对次数
    public long TotalTime;
    public Date DT;
    public Date ServerTime;

    public ExamRecord() {
    }

    /**
     * Leaves every field except id at its default: null for references and 0 for the counters and
     * TotalTime.
     */
    public ExamRecord(Long id) {
        this.id = id;
    }


    /**
     * Sets only the identity and answer fields. UserDaTemp, EC, RC, RCC, TotalTime, DT and
     * ServerTime keep their defaults of null or 0.
     */
    public ExamRecord(Long id, Integer SQH, String DriveType, String TikuID, Integer SortID, String BaseID, String BaseDa, String UserDa) {
        this.id = id;
        this.SQH = SQH;
        this.DriveType = DriveType;
        this.TikuID = TikuID;
        this.SortID = SortID;
        this.BaseID = BaseID;
        this.BaseDa = BaseDa;
        this.UserDa = UserDa;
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

    public String getBaseDa() {
        return BaseDa;
    }

    public void setBaseDa(String BaseDa) {
        this.BaseDa = BaseDa;
    }

    public String getUserDa() {
        return UserDa;
    }

    public void setUserDa(String UserDa) {
        this.UserDa = UserDa;
    }

    public int getEC() {
        return EC;
    }

    public void setEC(int EC) {
        this.EC = EC;
    }

    public int getRC() {
        return RC;
    }

    public void setRC(int RC) {
        this.RC = RC;
    }

    public int getRCC() {
        return RCC;
    }

    public void setRCC(int RCC) {
        this.RCC = RCC;
    }

    public Date getDT() {
        return DT;
    }

    public void setDT(Date DT) {
        this.DT = DT;
    }

    public Date getServerTime() {
        return ServerTime;
    }

    public void setServerTime(Date ServerTime) {
        this.ServerTime = ServerTime;
    }


    public long getTotalTime() {
        return TotalTime;
    }

    /**
     * TotalTime is copied in and out exactly as given, with no unit conversion or range check.
     */
    public void setTotalTime(long totalTime) {
        TotalTime = totalTime;
    }

    public String getUserDaTemp() {
        return UserDaTemp;
    }

    public void setUserDaTemp(String userDaTemp) {
        UserDaTemp = userDaTemp;
    }
}
