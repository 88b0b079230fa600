/*
 * Holds one report row: a name, a total count, a right count, a sort id and an order string.
 */
package com.garmetro.ccbd.module.exam.bean;

import androidx.annotation.Keep;

@Keep
public class ReportBean {
    public String reportName;
    public int reportCount;
    public int rightNum;
    public int sortId;

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getRightNum() {
        return rightNum;
    }

    /**
     * Unlike the other setters, this one returns this so calls can be chained, as in new
     * ReportBean().setRightNum(3).
     */
    public ReportBean setRightNum(int rightNum) {
        this.rightNum = rightNum;
        return this;
    }

    /**
     * Kept as a String, so any ordering by it compares text rather than numbers.
     */
    public String reportOrder;

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }



    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportOrder() {
        return reportOrder;
    }

    public void setReportOrder(String reportOrder) {
        this.reportOrder = reportOrder;
    }
}
