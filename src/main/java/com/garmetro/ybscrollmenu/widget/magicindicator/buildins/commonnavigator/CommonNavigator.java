/*
 * Builds its views in init, which runs on setAdapter, on attaching to MagicIndicator and on each
 * data change, and discards the previous views each time. After every layout, onLayout measures
 * where each title sits, hands that list to the indicator and reapplies the last pager position.
 * MagicIndicator then drives it: onPageScrolled moves the indicator, the scroll and the title
 * transitions, while onPageSelected and onPageScrollStateChanged settle the selected title.
 * currentIndex and currentOffset carry the last pager position between these calls. setAdjustMode
 * must come before the next init to take effect.
 */
package com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garmetro.ybscrollmenu.widget.magicindicator.IPagerNavigator;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of titles from a CommonNavigatorAdapter with the adapter's indicator under them. In adjust
 * mode the titles share the width; otherwise they scroll and the selected one is kept centred.
 * A click position (>= 0) marks a title the user tapped: while the pager scrolls there, only that
 * title shows as selected. Without a bound pager, a selection moves the indicator at once.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    /**
     * Read only when init builds the views; changing it later has no effect until the next
     * rebuild.
     */
    private boolean adjustMode;
    /**
     * When false, onPageSelected moves the indicator and scroll itself.
     */
    private boolean bindViewPage;
    /**
     * A negative value means no title was tapped; the titles then follow the pager's scroll.
     */
    private int clickPosition = -1;
    /**
     * The last position and offset seen from the pager; onLayout reapplies them so the indicator
     * and scroll match the new geometry.
     */
    private int currentIndex;
    private float currentOffset;
    /**
     * Null in adjust mode, which makes scrollToCenter do nothing.
     */
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private IPagerIndicator indicator;
    /**
     * The same list instance is handed to the indicator, and LinePagerIndicator keeps it, so
     * refilling it in onLayout updates what the indicator draws from.
     */
    private final List<PositionData> positionDataList = new ArrayList<PositionData>();

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Builds the views right away, so adjust mode must already be set for this build to use it.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        // The adapter's own notifyDataSetChanged rebuilds the titles too.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                init();
            }
        });
        init();
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * A value of 0 or more selects that title at once and freezes title updates from scroll
     * events. A negative value only lifts the lock, and the titles change again on the next pager
     * event.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        if (clickPosition >= 0) {
            applySelection(clickPosition);
        }
    }

    public void setBindViewPage(boolean bindViewPage) {
        this.bindViewPage = bindViewPage;
    }

    public void notifyDataSetChanged() {
        init();
    }

    /**
     * Zero while no adapter is set.
     */
    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Discards the previous views and position data; the new positions are measured only at the
     * next layout.
     */
    private void init() {
        removeAllViews();
        positionDataList.clear();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(context);
        // Adjust mode puts the content straight into this view so the titles can share its full
        // width. Otherwise a horizontal scroll view without a scroll bar holds it, and
        // fillViewport stretches content narrower than the view to its width.
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The indicator container is added before the titles, so the indicator is drawn beneath
        // them.
        content.addView(indicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Cleared first so a missing adapter leaves no stale indicator.
        indicator = null;
        if (adapter == null) {
            return;
        }
        int total = count();
        for (int i = 0; i < total; i++) {
            IPagerTitleView titleView = adapter.getTitleView(context, i);
            // Title views that are not Views are not added.
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                // Adjust mode gives each title a width of 0 and a weight of 1, so four titles on a
                // 400 px row get 100 px each.
                if (adjustMode) {
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                titleContainer.addView((View) titleView, lp);
            }
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the current index inside a shrunk list: index 5 with 3 titles becomes 2, and with
        // no titles it becomes 0.
        if (currentIndex >= total) {
            currentIndex = Math.max(0, total - 1);
        }
        // A tapped title, when set, wins over the pager position.
        applySelection(clickPosition >= 0 ? clickPosition : currentIndex);
    }

    /**
     * Calls onSelected on the title at that index and onDeselected on every other title; an index
     * with no title deselects them all.
     */
    private void applySelection(int selected) {
        if (titleContainer == null) {
            return;
        }
        int total = titleContainer.getChildCount();
        for (int i = 0; i < total; i++) {
            View child = titleContainer.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                if (i == selected) {
                    ((IPagerTitleView) child).onSelected(i, total);
                } else {
                    ((IPagerTitleView) child).onDeselected(i, total);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || titleContainer == null) {
            return;
        }
        // Title positions are known only after layout, so they are measured again here each time.
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            // Titles that can report their text bounds supply them; others use their full bounds
            // as content bounds.
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.contentLeft = m.getContentLeft();
                data.contentTop = m.getContentTop();
                data.contentRight = m.getContentRight();
                data.contentBottom = m.getContentBottom();
            } else {
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            positionDataList.add(data);
        }
        // Reapplies the stored position so the indicator is placed with the fresh positions, not
        // only on the next scroll.
        if (indicator != null) {
            indicator.onPositionDataProvide(positionDataList);
            indicator.onPageScrolled(currentIndex, currentOffset, 0);
        }
        scrollToCenter(currentIndex, currentOffset);
    }

    /**
     * Scrolls so that the point between the current and next title centres, weighted by offset,
     * lands in the middle of this view. Centres of 300 and 500 at offset 0.25 give 350, and with a
     * 400 px wide view the scroll goes to 150. Near the ends, HorizontalScrollView limits the
     * value to its scroll range.
     */
    private void scrollToCenter(int position, float offset) {
        if (scrollView == null || positionDataList.isEmpty()) {
            return;
        }
        // Because of the clamping, the last title pairs with itself, so at the last position the
        // target does not move with the offset.
        int cur = Math.min(Math.max(position, 0), positionDataList.size() - 1);
        int next = Math.min(cur + 1, positionDataList.size() - 1);
        float center = positionDataList.get(cur).horizontalCenter()
                + (positionDataList.get(next).horizontalCenter() - positionDataList.get(cur).horizontalCenter()) * offset;
        scrollView.scrollTo((int) (center - getWidth() / 2f), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        // Stored so a later layout can restore this exact position.
        currentIndex = position;
        currentOffset = positionOffset;
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToCenter(position, positionOffset);
        // While a tapped title is locked, the titles keep their state and only the indicator and
        // scroll follow the pager.
        if (clickPosition >= 0 || titleContainer == null) {
            return;
        }
        int total = titleContainer.getChildCount();
        for (int i = 0; i < total; i++) {
            View child = titleContainer.getChildAt(i);
            if (!(child instanceof IPagerTitleView)) {
                continue;
            }
            IPagerTitleView title = (IPagerTitleView) child;
            // The title at position is told it is being left by the offset, and the one after it
            // that it is being entered by the same amount; all others are deselected.
            if (i == position) {
                title.onLeave(i, total, positionOffset, true);
            } else if (i == position + 1) {
                title.onEnter(i, total, positionOffset, true);
            } else {
                title.onDeselected(i, total);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter == null) {
            return;
        }
        // A selection sets a zero offset, so a later layout places everything exactly on this
        // title.
        currentIndex = position;
        currentOffset = 0;
        if (clickPosition < 0) {
            applySelection(position);
        }
        // Offset 0 puts both the indicator and the scroll exactly on the selected title.
        if (!bindViewPage) {
            if (indicator != null) {
                indicator.onPageScrolled(position, 0, 0);
            }
            scrollToCenter(position, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the pager's idle state. The next title is picked when the last offset was 0.5
        // or more: index 2 with offset 0.7 selects title 3, and with offset 0.3 selects title 2.
        if (state == 0 && clickPosition < 0) {
            applySelection(currentOffset >= 0.5f ? currentIndex + 1 : currentIndex);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Rebuilds so the views reflect the adapter and the adjust mode current at attach time.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
