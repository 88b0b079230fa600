package com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A title that can tell where its text is drawn (for content-wide indicators and badges).
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
