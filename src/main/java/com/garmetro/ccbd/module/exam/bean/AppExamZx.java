/*
 * Describes one subject or exam category row for a selectable list. It holds a database id, a
 * parent id, counts and a display name. The selection flag is plain mutable state that the list
 * flips through setSelected; nothing in the class keeps the counts or the flag consistent.
 */
package com.garmetro.ccbd.module.exam.bean;

import androidx.annotation.Keep;

/**
 * 科目/考试 分类
 */
@Keep
public class AppExamZx {

    public int id;// 科目数据库id
    /**
     * 父栏目id
     * 1.驾驶术语父id为0
     * 2.科目助学父id 科目一 0 科目二4 科目三5 科目四7
     * 3.拼音助学父id 科目一10 科目四9
     */
    public int ParentID = 0;
    public int SpeID;// 科目ID
    /**
     * Starts at 0, so a row that never receives a count shows no new questions rather than an
     * unset value.
     */
    public int newCount = 0;// 新题数量
    public int count;// 总数量
    public String SpeName;// 科目名称
    /**
     * Starts unselected; the field and the isSelected() getter share a name, so the setter is
     * setSelected.
     */
    public boolean isSelected = false;// 是否被选中

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public int getSpeID() {
        return SpeID;
    }

    public void setSpeID(int speID) {
        SpeID = speID;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSpeName() {
        return SpeName;
    }

    public void setSpeName(String speName) {
        SpeName = speName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
