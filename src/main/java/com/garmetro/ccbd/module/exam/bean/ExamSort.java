/*
 * Stores one sort entry's id, name, order and number as public fields with getters and setters,
 * with no checks.
 */
package com.garmetro.ccbd.module.exam.bean;

import androidx.annotation.Keep;

@Keep
public class ExamSort {
    public int sortId;
    public String sortName;
    /**
     * Kept as a String, so comparing two orders compares text, where "10" comes before "9".
     */
    public String sortOrder;
    public int sortNum;

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
