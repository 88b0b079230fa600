/*
 * Holds one exam session: identifiers, the score, the exam and user answer strings, begin and end
 * dates, status, tag, mode and server time. The two full constructors also format BeginDT and
 * EndDT through DateUtils into beginDtValue and endDtValue, using the pattern yyyy-MM-dd HH:mm:ss.
 * The setters copy values only and derive nothing.
 */
package com.garmetro.ccbd.module.exam.bean;

import androidx.annotation.Keep;

import app.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

@Keep
public class Examination implements Serializable {

    /**
     * id and SQH are primitives, so the constructors that take a Long or an Integer unbox those
     * arguments. A null argument throws NullPointerException.
     */
    public long id;
    public int SQH;
    public String DriveType;
    public String TikuID;
    public float ExamPoint;
    public String ExamID; // 考试Id
    public String SortID; // 章节ID
    public String ExamDa; // 答案
    public String UserDa; // 用户答题答案集合
    public Date BeginDT;
    public Date EndDT;
    public int Status; // 状态
    public String tag;
    /**
     * These are text copies of BeginDT and EndDT, filled only by the full constructors or by their
     * own setters. setBeginDT and setEndDT leave them unchanged, so both the date and its text
     * must be set when a date changes.
     */
    public String beginDtValue;
    public String endDtValue;
    public Date ServerTime;
    public String Mode;

    public Examination() {
    }

    /**
     * Leaves tag, ServerTime and Mode null and Status at 0.
     */
    public Examination(Long id, Integer SQH, String DriveType, String TikuID, float ExamPoint, String ExamID, String SortID, String ExamDa, String UserDa, Date BeginDT, Date EndDT) {
        this.id = id;
        this.SQH = SQH;
        this.DriveType = DriveType;
        this.TikuID = TikuID;
        this.ExamPoint = ExamPoint;
        this.ExamID = ExamID;
        this.SortID = SortID;
        this.ExamDa = ExamDa;
        this.UserDa = UserDa;
        this.BeginDT = BeginDT;
        this.EndDT = EndDT;
        // Formatting uses the constructor arguments with the same pattern for both dates, so the
        // text matches the dates only as of construction.
        beginDtValue = DateUtils.formatDate(BeginDT, "yyyy-MM-dd HH:mm:ss");
        endDtValue = DateUtils.formatDate(EndDT, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Does the same as the shorter constructor and also sets tag, ServerTime and Status. Mode is
     * still left null.
     */
    public Examination(Long id, Integer SQH, String DriveType, String TikuID, float ExamPoint, String ExamID, String SortID, String ExamDa, String UserDa, Date BeginDT, Date EndDT, String tag, Date ServerTime, int Status) {
        this.id = id;
        this.SQH = SQH;
        this.DriveType = DriveType;
        this.TikuID = TikuID;
        this.ExamPoint = ExamPoint;
        this.ExamID = ExamID;
        this.SortID = SortID;
        this.ExamDa = ExamDa;
        this.UserDa = UserDa;
        this.BeginDT = BeginDT;
        this.EndDT = EndDT;
        this.tag = tag;
        this.Status = Status;
        this.ServerTime = ServerTime;
        beginDtValue = DateUtils.formatDate(BeginDT, "yyyy-MM-dd HH:mm:ss");
        endDtValue = DateUtils.formatDate(EndDT, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Leaves every other field at its default, including null date strings. A null id throws
     * NullPointerException here when it is unboxed.
     */
    public Examination(Long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSQH() {
        return SQH;
    }

    public void setSQH(int SQH) {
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

    public float getExamPoint() {
        return ExamPoint;
    }

    public void setExamPoint(float ExamPoint) {
        this.ExamPoint = ExamPoint;
    }

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String ExamID) {
        this.ExamID = ExamID;
    }

    public String getSortID() {
        return SortID;
    }

    public void setSortID(String SortID) {
        this.SortID = SortID;
    }

    public String getExamDa() {
        return ExamDa;
    }

    public void setExamDa(String ExamDa) {
        this.ExamDa = ExamDa;
    }

    public String getUserDa() {
        return UserDa;
    }

    public void setUserDa(String UserDa) {
        this.UserDa = UserDa;
    }

    public Date getBeginDT() {
        return BeginDT;
    }

    public void setBeginDT(Date BeginDT) {
        this.BeginDT = BeginDT;
    }

    public Date getEndDT() {
        return EndDT;
    }

    public void setEndDT(Date EndDT) {
        this.EndDT = EndDT;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Date getServerTime() {
        return ServerTime;
    }

    public void setServerTime(Date ServerTime) {
        this.ServerTime = ServerTime;
    }

    public String getBeginDtValue() {
        return beginDtValue;
    }

    public void setBeginDtValue(String beginDtValue) {
        this.beginDtValue = beginDtValue;
    }

    public String getEndDtValue() {
        return endDtValue;
    }

    public void setEndDtValue(String endDtValue) {
        this.endDtValue = endDtValue;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }
}
