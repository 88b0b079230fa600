package com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs;

import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The line (or other mark) drawn under the titles.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPositionDataProvide(List<PositionData> dataList);
}
