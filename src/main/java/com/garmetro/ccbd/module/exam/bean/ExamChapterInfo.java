/*
 * Describes one row of a chapter list, which can be either a group header or an ordinary chapter
 * entry. The headerId value picks which kind the row is. Each row carries a count, a status code
 * and a pca count whose meaning changes with the screen showing it.
 */
package com.garmetro.ccbd.module.exam.bean;

import androidx.annotation.Keep;

@Keep
public class ExamChapterInfo {

    /**
     * Any value of 1000 or more marks a header. For example, 1000 and 1005 are headers and 999 is
     * an ordinary row.
     */
    public int headerId; //用于筛选头部和普通部分，大于等于1000为头部
    public String chapterName;
    public String baseId;
    public int count; //总数量
    public int status; //状态，1正常，2未完成，3已完成
    public int pca; //重点数量（考试中为当前错误数，收藏中为当前收藏数，记录中为错误数）

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPca() {
        return pca;
    }

    public void setPca(int pca) {
        this.pca = pca;
    }
}
