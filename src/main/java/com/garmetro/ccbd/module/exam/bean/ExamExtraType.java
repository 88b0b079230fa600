/*
 * Lists the less common exam kinds that extend the main exam type, each with a display label.
 * toString returns that label in place of the constant name.
 */
package com.garmetro.ccbd.module.exam.bean;

import java.io.Serializable;

/**
 * 此枚举用于描述考试还会涉及到的一些不常见考试拓展类型
 */
public enum ExamExtraType implements Serializable {
    EXAM_TYPE_KQMJ("考前密卷"),
    EXAM_TYPE_DAILY("每日一练"),
    EXAM_TYPE_KQCC("考前冲刺");

    public final String name;

    ExamExtraType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
