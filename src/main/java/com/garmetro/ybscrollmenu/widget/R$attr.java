/*
 * Integer constants naming the styling attributes this widget accepts; the same twelve values, in
 * this order, fill the YBScrollMenu array in R$styleable.
 */
package com.garmetro.ybscrollmenu.widget;

public final class R$attr {
  public static final int badge = 2130968649;
  public static final int line_color = 2130969149;
  public static final int line_height = 2130969150;
  public static final int line_width = 2130969151;
  public static final int spacing = 2130969362;
  public static final int text_bold_normal = 2130969466;
  public static final int text_color_normal = 2130969467;
  public static final int text_color_selected = 2130969468;
  public static final int text_size_normal = 2130969470;
  public static final int text_size_selected = 2130969471;
  public static final int type = 2130969527;
  public static final int view_pager_smooth = 2130969545;
}
