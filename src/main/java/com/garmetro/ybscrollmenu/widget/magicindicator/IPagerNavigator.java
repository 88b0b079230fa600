/*
 * Callback set a navigator implements: MagicIndicator forwards the pager's scroll, selection and
 * scroll-state events to it and tells it when it is attached or detached.
 */
package com.garmetro.ybscrollmenu.widget.magicindicator;

/**
 * What MagicIndicator hands the pager events to.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
