/*
 * Indexes into the YBScrollMenu attribute array, which the YBScrollMenu constructor reads through
 * a TypedArray.
 */
package com.garmetro.ybscrollmenu.widget;

public final class R$styleable {
  public static final int YBScrollMenu_badge = 0;
  
  public static final int YBScrollMenu_line_color = 1;
  
  public static final int YBScrollMenu_line_height = 2;
  
  public static final int YBScrollMenu_line_width = 3;
  
  public static final int YBScrollMenu_spacing = 4;
  
  public static final int YBScrollMenu_text_bold_normal = 5;
  
  public static final int YBScrollMenu_text_color_normal = 6;
  
  public static final int YBScrollMenu_text_color_selected = 7;
  
  public static final int YBScrollMenu_text_size_normal = 8;
  
  public static final int YBScrollMenu_text_size_selected = 9;
  
  public static final int YBScrollMenu_type = 10;
  
  public static final int YBScrollMenu_view_pager_smooth = 11;
  
  /**
   * Holds the R$attr values in index order, so index 10 (YBScrollMenu_type) picks the value also
   * named type in R$attr; reordering either side breaks every lookup.
   */
  public static final int[] YBScrollMenu = new int[] { 
      2130968649, 2130969149, 2130969150, 2130969151, 2130969362, 2130969466, 2130969467, 2130969468, 2130969470, 2130969471, 
      2130969527, 2130969545 };
}
