/*
 * Describes one tip as public fields with no accessors; ints left unset stay 0.
 */
package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 弹窗/浮窗提示
 */
@Keep
public class TipEntity {
    public int tipId;
    /** 1 浮窗, 2 弹窗 */
    public int tipType;
    public String appPos;
    public int bTime;
    public int eTime;
    public String userPCA;
    public String userSex;
    public int isVip;
    public int viewCycle;
    public List<String> viewCycleShow;
    public List<ImageBean> imgs;
    public int clickHide;
    public float posLevel;
    public float posVertical;
    public int closeBtn;
    public String maskBgColor;
    /**
     * Starts at -1, so a missing opacity can be told apart from an explicit 0.
     */
    public float maskOpacity = -1;
    public String imgsDotColor;
    public int maskClose;
}
