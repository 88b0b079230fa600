package com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of the navigator.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes 0..1 while the page moves away from this title. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes 0..1 while the page moves onto this title. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
