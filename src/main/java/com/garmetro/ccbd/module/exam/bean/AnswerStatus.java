package com.garmetro.ccbd.module.exam.bean;

/**
 * Constant order fixes each ordinal, so reordering changes ordinal-based comparisons.
 */
public enum AnswerStatus {
    NONE, //未回答
    ERROR, //错误
    RIGHT; //正确
}
