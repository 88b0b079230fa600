/*
 * A FrameLayout that inflates a layout holding a MagicIndicator, reads its styling from XML
 * attributes, and builds a CommonNavigator whose adapter makes one indicator and one title view
 * per entry in titles, styled by mode. Titles, badges and selection come in through setters that
 * call notifyDataSetChanged so the adapter rebuilds its views. With a ViewPager bound, page events
 * reach the indicator shifted by pageOffset and title clicks move the pager; without one, clicks
 * and setCurrentItem select titles directly. The attribute constructor must run before
 * onFinishInflate, because the adapter reads the fields it fills.
 */
package com.garmetro.ccbd.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garmetro.ccbd.R;
import com.garmetro.ybscrollmenu.widget.magicindicator.MagicIndicator;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.ColorFlipPagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.UIUtil;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YBScrollMenu extends FrameLayout {

    /**
     * tab模式
     */
    public int mode;
    /**
     * Backs the adapter's count and title text; setTitle replaces its contents in place, so the
     * list object never changes.
     */
    public List<String> titles = new ArrayList<>();
    public CommonNavigator commonNavigator;
    /**
     * 未选中的文字颜色
     */
    public int normalColor;
    /**
     *选中的文字颜色
     */
    public int selectedColor;
    /**
     *指示器的宽度 在模式为2的时候
     */
    public float lineWidth;

    /**
     *设置指示器的高度 在模式不为1的时候
     */
    public float lineHeight;
    /**
     * 未选中的文字大小
     */
    public int normalTextSize;
    /**
     * 选中文字的大小
     */
    public float selectedTextSize;
    /**
     *指示器的颜色
     */
    public int indicatorColor;

    /**
     *滚动模式切换时顺滑
     */
    public boolean smoothScroll;
    /**
     * 是否启动徽章
     */
    public boolean badgeEnabled;
    /**
     * 标题位置与页面位置的偏移
     */
    public int pageOffset = 0;
    /**
     * 背景颜色固定 颜色翻转 主要在 颜色翻转模式下有用
     */
    public boolean colorFlip = false;
    /**
     * 指示器
     */
    public MagicIndicator  magicIndicator;
    /**
     * Null means standalone mode, where clicks and setCurrentItem drive the indicator directly.
     */
    public ViewPager viewPager;
    /**
     * Only updated in standalone mode or by setItem, never from pager events.
     */
    public int currentItem;
    /**
     * False from a title click until the pager reports SCROLL_STATE_IDLE, so onPageScrolled keeps
     * the click position during the animated scroll.
     */
    public boolean scrollIdle = true;
    public Context context;
    /**
     * Keyed by title position; read only when title views are rebuilt.
     */
    public Map<Integer, Integer> badgeTexts;
    public OnItemClickListener titleClickListener;
    /**
     * 标签左右间隙
     */
    public float padding;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public YBScrollMenu(Context context) {
        this(context, null);
        // Creating the view in code never triggers onFinishInflate, so it is called here; without
        // it magicIndicator and commonNavigator stay null and every setter would fail.
        onFinishInflate();
    }
    public YBScrollMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The numbers passed to the getters are positions in the styleable array, so each field
        // depends on that array's order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YBScrollMenu);
        //默认显示模式
        mode = a.getInteger(10, 0);
        //normalColor
        normalColor = a.getColor(6, 0xff4a4a4a);
        //selectedColor
        selectedColor = a.getColor(7, normalColor);
        //normalTextSize
        normalTextSize = a.getDimensionPixelSize(8,16);
        // Defaults to the normal size, so in mode 1 the minimum scale is 1 and titles do not scale
        // unless a selected size is set.
        selectedTextSize = a.getDimensionPixelSize(9,normalTextSize);
        //indicatorColor
        indicatorColor = a.getColor(1, 0xffff5005);
        //lineHeight
        lineHeight = a.getDimension(2, 2);
        //lineWidth
        lineWidth = a.getDimension(3, 10);
        //标签间隙
        padding = a.getDimension(4, 0);
        //切换模式滑动平滑
        smoothScroll = a.getBoolean(11, true);
        //徽章
        badgeEnabled = a.getBoolean(0, false);
        //设置颜色颠倒
        colorFlip = a.getBoolean(5, false);
        a.recycle();
        // Inflates into this view, which is what lets onFinishInflate find R.id.indicator.
        inflate(context, R.layout.view_scrollmenu, this);
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        // Uses the context field set by the constructor.
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 1 draws no line (height 0) and only uses the interpolators and a 39dp
                // offset; mode 2 uses a fixed lineWidth with 3dp rounded corners; any other mode
                // uses lineHeight alone.
                if(mode == 1){
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                    indicator.setYOffset(UIUtil.dip2px(context, 39));
                    indicator.setLineHeight(0);
                }else if(mode == 2){
                    indicator.setMode(2);
                    indicator.setRoundRadius(UIUtil.dip2px(context,3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setLineWidth(lineWidth);
                    indicator.setLineHeight(lineHeight);
                }else {
                    indicator.setMode(1);
                    indicator.setLineHeight(lineHeight);
                }
                indicator.setColors(indicatorColor);
                return indicator;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int pos) {
                SimplePagerTitleView simplePagerTitleView;
                if(mode == 1){
                    // Min scale is normal over selected size; for example 16px and 20px give 0.8,
                    // so unselected titles shrink to 80%.
                    simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    ((ScaleTransitionPagerTitleView)simplePagerTitleView).setMinScale(normalTextSize/selectedTextSize);
                }else if(mode == 2){
                    simplePagerTitleView = new ColorFlipPagerTitleView(context,colorFlip);
                }else {
                    simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                }
                // The gap is split evenly, half on each side of a title.
                simplePagerTitleView.setPadding((int) (padding/2), 0, (int) (padding/2), 0);
                // Pixel units because the sizes were read as pixel dimensions.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,normalTextSize);
                simplePagerTitleView.setText(titles.get(pos));
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The test means pos >= pageOffset; titles before the offset have no page
                        // and leave selection alone, but the listener below still fires. With
                        // pageOffset 2, taps on titles 0 and 1 move nothing, and title 3 moves the
                        // pager to page 1.
                        if (viewPager != null && pos > pageOffset - 1) {
                            commonNavigator.setClickPosition(pos);
                            // Cleared before the pager moves so onPageScrolled does not reset the
                            // click position mid-scroll.
                            scrollIdle = false;
                            viewPager.setCurrentItem(pos - pageOffset, smoothScroll);
                        } else if (pos > pageOffset - 1) {
                            // Standalone mode: the tapped title becomes selected directly.
                            currentItem = pos;
                            magicIndicator.onPageSelected(pos);
                            commonNavigator.notifyDataSetChanged();
                        }
                        if (titleClickListener != null) {
                            titleClickListener.onItemClick(v, pos);
                        }
                    }
                });
                // Without badges the plain title view is returned unwrapped.
                if (!badgeEnabled) {
                    return simplePagerTitleView;
                }
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                TextView tipView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_tip, null);
                // A badge appears only for a positive count; 5 shows "5", 150 shows "99+", while
                // 0, null or a missing key shows none.
                if (badgeTexts != null && badgeTexts.containsKey(pos)) {
                    Integer tipNum = badgeTexts.get(pos);
                    if (tipNum != null && tipNum > 0) {
                        if (tipNum > 99) {
                            tipView.setText("99+");
                        } else {
                            tipView.setText(String.valueOf(tipNum));
                        }
                        badgePagerTitleView.setBadgeView(tipView);
                        // The badge sits 2dp right of the title text and 5dp above its top.
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 2)));
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 5)));
                    } else {
                        badgePagerTitleView.setBadgeView(null);
                    }
                } else {
                    badgePagerTitleView.setBadgeView(null);
                }

                // The badge stays until a later rebuild finds no positive count for this position.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * 如果希望标题平分屏幕宽度的话，可以设置自适应模式
     * @param isAdjust
     */
    public void setAdjustMode(boolean isAdjust){
        // The rebuild makes the new layout mode take effect.
        commonNavigator.setAdjustMode(isAdjust);
        commonNavigator.notifyDataSetChanged();
    }

    /**
     * 设置徽章
     * key为角标的位置  values为角标需要显示的内容
     * @param map
     */
    public void setBadgeText(Map<Integer,Integer> map){
        // Stored as given and read at each rebuild, so later changes to the map appear only after
        // the next notifyDataSetChanged.
        badgeTexts = map;
        commonNavigator.notifyDataSetChanged();
    }

    public void setCurrentItem(int item){
        if(viewPager != null){
            // Converts the title index to a page index; the indicator then follows through the
            // page listener rather than being set here.
            viewPager.setCurrentItem(item-pageOffset);
        }else {
            // Re-selecting the current title is skipped so the indicator is not rebuilt for
            // nothing.
            if (currentItem == item) {
                return;
            }
            currentItem = item;
            magicIndicator.onPageSelected(item);
            commonNavigator.notifyDataSetChanged();
        }
    }
    /**
     * Unlike setCurrentItem, this always updates the indicator and ignores any bound ViewPager.
     */
    public void setItem(int item){
        currentItem = item;
        magicIndicator.onPageSelected(item);
        commonNavigator.notifyDataSetChanged();
    }
    /**
     * 设置点击监听
     * 过期
     * @param listener
     */
    @Deprecated
    public void setOnClickListener(OnItemClickListener listener) {
        titleClickListener = listener;
    }
    /**
     * 设置点击监听
     * @param listener
     */
    public void setOnTitleClickListener(OnItemClickListener listener) {
        titleClickListener = listener;
    }

    /**
     * Nothing is refreshed here; the offset applies to later clicks and page events.
     */
    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }
    public void setTitle(List<String> mtitles){
        // Cleared and refilled rather than reassigned, because the adapter reads this same list.
        titles.clear();
        titles.addAll(mtitles);
        commonNavigator.notifyDataSetChanged();
    }
    public void setViewPager(ViewPager vp){
        this.viewPager = vp;
        if(viewPager != null){
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Ends a click-driven scroll so later swipes clear the click position again.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        scrollIdle = true;
                    }
                    magicIndicator.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Only user swipes clear the click position; during a click-driven scroll it
                    // is kept.
                    if (scrollIdle) {
                        commonNavigator.setClickPosition(-1);
                    }
                    // Page positions are shifted into title indexes; with pageOffset 2, page 1 is
                    // title 3.
                    magicIndicator.onPageScrolled(position + pageOffset, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    magicIndicator.onPageSelected(position + pageOffset);
                }
            });
            // Marks the navigator as driven by pager events.
            commonNavigator.setBindViewPage(true);
        }
    }
}
