/*
 * Layout identifiers; YBScrollMenu inflates layout_yb_scrollmenu into itself, and inflates
 * layout_badge once per badged title view.
 */
package com.garmetro.ybscrollmenu.widget;

public final class R$layout {
  public static final int layout_badge = 2131492993;
  public static final int layout_yb_scrollmenu = 2131493014;
  public static final int pager_navigator_layout = 2131493049;
  public static final int pager_navigator_layout_no_scroll = 2131493050;
}
