package com.garmetro.ccbd.weight.wheelview;

/**
 * Texts of a WheelView.
 */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);
}
