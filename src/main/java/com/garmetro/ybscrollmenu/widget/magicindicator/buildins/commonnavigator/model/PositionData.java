package com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.model;

/**
 * Bounds of one title (the whole view) and of its text content, in navigator coordinates.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return right - left;
    }

    public int contentWidth() {
        return contentRight - contentLeft;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
