/*
 * A frame layout that shows a row of titles with a line indicator inside a MagicIndicator, styled
 * from XML attributes. The constructor reads those attributes and inflates the child layout.
 * onFinishInflate then builds a CommonNavigator whose adapter creates the title views and the
 * indicator from the titles list, the mode and the badge map, so it must run before any setter
 * that touches the navigator. Setters that change content call notifyDataSetChanged to rebuild.
 * With a ViewPager bound, pager events and clicks are shifted by pageOffset; without one,
 * selectedIndex and the indicator are driven directly.
 */
package com.garmetro.ybscrollmenu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garmetro.ybscrollmenu.widget.magicindicator.MagicIndicator;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.UIUtil;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.ColorFlipPagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YBScrollMenu extends FrameLayout {
  /**
   * Kept so onFinishInflate can build the navigator with the context the constructor received.
   */
  public Context context;
  
  /**
   * Read from the type attribute; 1 and 2 select the scale and colour-flip styles in the adapter,
   * and any other value selects colour transition.
   */
  public int mode;
  
  public float lineWidth;
  
  public float lineHeight;
  
  public int lineColor;
  
  public int textColorNormal;
  
  public int textColorSelected;
  
  public int textSizeNormal;
  
  /**
   * Kept as a float so textSizeNormal / textSizeSelected divides as floats; for example, 16 and 20
   * give 0.8.
   */
  public float textSizeSelected;
  
  public boolean boldNormal = false;
  
  /**
   * Total horizontal padding per title, split evenly between the left and right sides.
   */
  public float spacing;
  
  public boolean viewPagerSmooth;
  
  public boolean badgeEnabled;
  
  public List<String> titles = new ArrayList<String>();
  
  public CommonNavigator commonNavigator;
  
  /**
   * Maps a title position to its badge count; it is held by reference and read only when badges
   * are enabled.
   */
  public Map<Integer, Integer> badgeTexts;
  
  /**
   * Cleared when a title click starts a pager move, so onPageScrolled keeps the clicked position;
   * set again once the pager goes idle.
   */
  public boolean followPager = true;
  
  /**
   * Number of leading titles with no pager page; a title position minus this value gives the page
   * index.
   */
  public int pageOffset = 0;
  
  public ViewPager viewPager;
  
  /**
   * Tracks the selection only while no ViewPager is bound.
   */
  public int selectedIndex;
  
  public MagicIndicator magicIndicator;
  
  public OnTitleClickListener titleClickListener;
  
  /**
   * Building the view in code skips XML inflation, so onFinishInflate is called here to create the
   * navigator that the setters rely on.
   */
  public YBScrollMenu(Context paramContext) {
    this(paramContext, null);
    onFinishInflate();
  }
  
  @Override
  public void onFinishInflate() {
    // Runs after the constructor has inflated the child layout, so magic_indicator can be found;
    // the adapter reads this view's fields each time the views are rebuilt.
    super.onFinishInflate();
    this.magicIndicator = findViewById(R.id.magic_indicator);
    this.commonNavigator = new CommonNavigator(this.context);
    this.commonNavigator.setAdapter(new CommonNavigatorAdapter() {
          @Override
          public int getCount() {
            return titles.size();
          }
          
          @Override
          public IPagerIndicator getIndicator(Context param1Context) {
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(param1Context);
            if (mode == 1) {
              linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
              linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6F));
              linePagerIndicator.setYOffset(UIUtil.dip2px(param1Context, 39.0D));
              linePagerIndicator.setLineHeight(0.0F);
            } else if (mode == 2) {
              linePagerIndicator.setMode(2);
              linePagerIndicator.setRoundRadius(UIUtil.dip2px(param1Context, 3.0D));
              linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
              linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
              linePagerIndicator.setLineWidth(lineWidth);
              linePagerIndicator.setLineHeight(lineHeight);
            } else {
              // Any other mode applies only the configured height; lineWidth is not used.
              linePagerIndicator.setMode(1);
              linePagerIndicator.setLineHeight(lineHeight);
            } 
            linePagerIndicator.setColors(lineColor);
            return linePagerIndicator;
          }
          
          @Override
          public IPagerTitleView getTitleView(Context param1Context, final int position) {
            SimplePagerTitleView simplePagerTitleView;
            if (mode == 1) {
              ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(param1Context);
              simplePagerTitleView = scaleTransitionPagerTitleView;
              // With the default, where the selected size equals the normal size, the minimum
              // scale is 1.
              scaleTransitionPagerTitleView.setMinScale(textSizeNormal / textSizeSelected);
            } else if (mode == 2) {
              simplePagerTitleView = new ColorFlipPagerTitleView(param1Context, boldNormal);
            } else {
              simplePagerTitleView = new ColorTransitionPagerTitleView(param1Context);
            } 
            // Spacing is halved per side and truncated, so 25px gives 12px left and 12px right.
            simplePagerTitleView.setPadding((int) (spacing / 2.0F), 0, (int) (spacing / 2.0F), 0);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel value read by
            // getDimensionPixelSize.
            simplePagerTitleView.setTextSize(0, textSizeNormal);
            simplePagerTitleView.setText(titles.get(position));
            simplePagerTitleView.setNormalColor(textColorNormal);
            simplePagerTitleView.setSelectedColor(textColorSelected);
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View param2View) {
                    // Titles before the page offset are not mapped to a pager page
                    if (viewPager != null && position > pageOffset - 1) {
                      // Records the click and clears followPager so onPageScrolled stops resetting
                      // it until the pager is idle; with offset 2, title 5 selects page 3.
                      commonNavigator.setClickPosition(position);
                      followPager = false;
                      viewPager.setCurrentItem(position - pageOffset, viewPagerSmooth);
                    } else if (position > pageOffset - 1) {
                      selectedIndex = position;
                      magicIndicator.onPageSelected(position);
                      commonNavigator.notifyDataSetChanged();
                    } 
                    // Fires for every click, including titles below pageOffset, and passes the
                    // title position, not the page index.
                    if (titleClickListener != null)
                      titleClickListener.onTitleClick(param2View, position); 
                  }
                });
            if (!badgeEnabled)
              return simplePagerTitleView; 
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(param1Context);
            badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
            // A fresh badge TextView with no parent is inflated for every wrapper.
            TextView textView = (TextView)LayoutInflater.from(param1Context).inflate(R.layout.layout_badge, null);
            if (badgeTexts != null && badgeTexts.containsKey(Integer.valueOf(position))) {
              Integer integer = badgeTexts.get(Integer.valueOf(position));
              // Only positive counts get a badge, and counts above 99 read 99+, so 150 shows 99+
              // and 7 shows 7; a null, zero or negative count clears the badge.
              if (integer != null && integer.intValue() > 0) {
                if (integer.intValue() > 99) {
                  textView.setText("99+");
                } else {
                  textView.setText(String.valueOf(integer));
                } 
                badgePagerTitleView.setBadgeView(textView);
                // Places the badge 2dp right of the title content and 5dp above its top; the
                // negative Y offset lifts it.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(param1Context, 2.0D)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(param1Context, 5.0D)));
              } else {
                badgePagerTitleView.setBadgeView(null);
              } 
            } else {
              badgePagerTitleView.setBadgeView(null);
            } 
            badgePagerTitleView.setAutoCancelBadge(false);
            return badgePagerTitleView;
          }
        });
    this.magicIndicator.setNavigator(this.commonNavigator);
  }
  
  public void setAdjustMode(boolean paramBoolean) {
    this.commonNavigator.setAdjustMode(paramBoolean);
    this.commonNavigator.notifyDataSetChanged();
  }
  
  /**
   * Replaces the badge map and rebuilds every title view so the badges reflect the new counts.
   */
  public void setBadgeText(Map<Integer, Integer> paramMap) {
    this.badgeTexts = paramMap;
    this.commonNavigator.notifyDataSetChanged();
  }
  
  public void setCurrentItem(int paramInt) {
    if (this.viewPager != null) {
      // Converts the title position to a page; the pager's listener then moves the indicator.
      this.viewPager.setCurrentItem(paramInt - this.pageOffset);
      return;
    } 
    // Without a pager, a repeated index returns early and skips the rebuild.
    if (this.selectedIndex == paramInt)
      return; 
    this.selectedIndex = paramInt;
    this.magicIndicator.onPageSelected(paramInt);
    this.commonNavigator.notifyDataSetChanged();
  }
  
  @Deprecated
  public void setItem(int paramInt) {
    // Unlike setCurrentItem, this has no equality check, no pageOffset handling and ignores any
    // bound pager.
    this.selectedIndex = paramInt;
    this.magicIndicator.onPageSelected(paramInt);
    this.commonNavigator.notifyDataSetChanged();
  }
  
  @Deprecated
  public void setOnClickListener(OnTitleClickListener paramOnTitleClickListener) {
    this.titleClickListener = paramOnTitleClickListener;
  }
  
  public void setOnTitleClickListener(OnTitleClickListener paramOnTitleClickListener) {
    this.titleClickListener = paramOnTitleClickListener;
  }
  
  public void setPageOffset(int paramInt) {
    // Stored only, with no rebuild; the new offset takes effect from the next click or pager
    // event.
    this.pageOffset = paramInt;
  }
  
  public void setTitle(List<String> paramList) {
    // Copies the entries into the owned list, so later changes to paramList are not seen, then
    // rebuilds.
    this.titles.clear();
    this.titles.addAll(paramList);
    this.commonNavigator.notifyDataSetChanged();
  }
  
  public void bindViewPager(ViewPager paramViewPager) {
    this.viewPager = paramViewPager;
    // Forwards every pager event to the indicator, shifted by pageOffset.
    this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrollStateChanged(int param1Int) {
            // State 0 is SCROLL_STATE_IDLE; once the pager settles, the indicator follows the
            // pager again.
            if (param1Int == 0)
              followPager = true; 
            magicIndicator.onPageScrollStateChanged(param1Int);
          }
          
          @Override
          public void onPageScrolled(int param1Int1, float param1Float, int param1Int2) {
            // While following the pager, -1 clears any recorded click position.
            if (followPager)
              commonNavigator.setClickPosition(-1); 
            // Page 0 maps to title pageOffset, so with offset 1, page 0 drives title 1.
            magicIndicator.onPageScrolled(param1Int1 + pageOffset, param1Float, param1Int2);
          }
          
          @Override
          public void onPageSelected(int param1Int) {
            magicIndicator.onPageSelected(param1Int + pageOffset);
          }
        });
    this.commonNavigator.setBindViewPage(true);
  }
  
  /**
   * Reads every styling attribute with a fallback, then inflates the child layout that supplies
   * magic_indicator.
   */
  public YBScrollMenu(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.YBScrollMenu);
    this.mode = typedArray.getInteger(R.styleable.YBScrollMenu_type, 0);
    this.textColorNormal = typedArray.getColor(R.styleable.YBScrollMenu_text_color_normal, -11908534);
    // Selected colour and size fall back to the normal values, so they must be read after them.
    this.textColorSelected = typedArray.getColor(R.styleable.YBScrollMenu_text_color_selected, this.textColorNormal);
    // Fallbacks are raw pixels: 16px text, 2px line height, 10px line width and zero spacing.
    this.textSizeNormal = typedArray.getDimensionPixelSize(R.styleable.YBScrollMenu_text_size_normal, 16);
    this.textSizeSelected = typedArray.getDimensionPixelSize(R.styleable.YBScrollMenu_text_size_selected, this.textSizeNormal);
    this.lineColor = typedArray.getColor(R.styleable.YBScrollMenu_line_color, -45051);
    this.lineHeight = typedArray.getDimension(R.styleable.YBScrollMenu_line_height, 2.0F);
    this.lineWidth = typedArray.getDimension(R.styleable.YBScrollMenu_line_width, 10.0F);
    this.spacing = typedArray.getDimension(R.styleable.YBScrollMenu_spacing, 0.0F);
    this.viewPagerSmooth = typedArray.getBoolean(R.styleable.YBScrollMenu_view_pager_smooth, true);
    this.badgeEnabled = typedArray.getBoolean(R.styleable.YBScrollMenu_badge, false);
    this.boldNormal = typedArray.getBoolean(R.styleable.YBScrollMenu_text_bold_normal, false);
    // Recycled before inflating; every value is already copied into fields.
    typedArray.recycle();
    inflate(paramContext, R.layout.layout_yb_scrollmenu, this);
  }
  
  /**
   * Receives the clicked title view and its title position, not the pager page index.
   */
  public static interface OnTitleClickListener {
    void onTitleClick(View param1View, int param1Int);
  }
}
