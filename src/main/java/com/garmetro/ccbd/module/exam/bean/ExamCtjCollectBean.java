/*
 * Backs one statistics cell in a list, holding its counts, its texts, a sync status code and its
 * click handlers. Listeners are stored by reference, so they stay reachable as long as the bean
 * does. The constructor sets only the type. Everything else stays at its default (0, false or
 * null) until a setter runs, so the view has to cope with null text and null listeners.
 * setYesterDay is the one setter that returns the bean, which allows it to be chained straight
 * after the constructor.
 */
package com.garmetro.ccbd.module.exam.bean;

import android.view.View;

import androidx.annotation.Keep;

/**
 * 错题集、记录、收藏的统计左侧信息
 */
@Keep
public class ExamCtjCollectBean {

    public int type;//类型
    public boolean isYesterDay = false;//是否为昨日同步
    /**
     * The report only has meaning when isYesterDay is true; in other cells it can stay null.
     */
    public ReportBean reportBean;//只用于昨日同步
    public int allCount;//总数
    public int todayCount;//今日新增

    public String autoRemoveText;//自动移出
    /**
     * The sync status decides how the sync area is shown: 0 hides it, 1 shows it enabled and 2
     * shows it disabled. The default of 0 keeps the sync area hidden unless a caller sets it.
     */
    public int status;//同步是否启用，0不显示，1启用，2禁用
    public String syncText;//同步
    /**
     * Used only by the sync control, separate from the cell-wide click listener that follows.
     */
    public View.OnClickListener onSyncClickListener;//只适用于同步
    public View.OnClickListener onClickListener;//点击事件
    public View.OnLongClickListener onLongClickListener;//长按事件
    public int index;//索引

    public ExamCtjCollectBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns this, so a caller can write new ExamCtjCollectBean(type).setYesterDay(true) in one
     * expression. All other setters return void.
     */
    public ExamCtjCollectBean setYesterDay(boolean yesterDay) {
        isYesterDay = yesterDay;
        return this;
    }

    public boolean isYesterDay() {
        return isYesterDay;
    }

    public ReportBean getReportBean() {
        return reportBean;
    }

    public void setReportBean(ReportBean reportBean) {
        this.reportBean = reportBean;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(int todayCount) {
        this.todayCount = todayCount;
    }

    public String getAutoRemoveText() {
        return autoRemoveText;
    }

    public void setAutoRemoveText(String autoRemoveText) {
        this.autoRemoveText = autoRemoveText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSyncText() {
        return syncText;
    }

    public void setSyncText(String syncText) {
        this.syncText = syncText;
    }

    public View.OnClickListener getOnSyncClickListener() {
        return onSyncClickListener;
    }

    public void setOnSyncClickListener(View.OnClickListener onSyncClickListener) {
        this.onSyncClickListener = onSyncClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }
}
