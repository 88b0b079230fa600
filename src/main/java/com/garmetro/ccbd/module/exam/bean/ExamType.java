/*
 * Lists the practice and exam modes, each carrying a display label that toString returns.
 */
package com.garmetro.ccbd.module.exam.bean;

import java.io.Serializable;

/**
 * 考试类型
 *
 */
public enum ExamType implements Serializable {
    /**
     * 顺序练习
     */
    EXAM_TYPE_SXLX("顺序练习"),
    /**
     * 模拟考试
     */
    EXAM_TYPE_MNKS("模拟考试"),

    /**
     * 收藏夹
     */
    EXAM_TYPE_SCJ("收藏夹"),
    /**
     * 错题集
     */
    EXAM_TYPE_CTJ("错题集"),
    /**
     * 未做题
     */
    EXAM_TYPE_WZT("未做题"),
    /**
     * 已做题
     */
    EXAM_TYPE_YZT("已做题"),
    /**
     * 错题回顾
     */
    EXAM_TYPE_CTHG("错题回顾"),

    EXAM_TYPE_REVIEW("本次答题"),

    /**
     * 章节练习
     */
    EXAM_TYPE_ZJLX("章节练习"),
    /**
     * 专项练习
     */
    EXAM_TYPE_ZXLX("专项练习");

    /**
     * This field is separate from Enum.name(), which still returns the constant's identifier.
     * Because toString gives the label, valueOf must be passed name(), not toString().
     */
    public final String name;

    ExamType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
