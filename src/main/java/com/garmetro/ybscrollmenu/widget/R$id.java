/*
 * View identifiers; YBScrollMenu looks up magic_indicator after inflating its layout.
 */
package com.garmetro.ybscrollmenu.widget;

public final class R$id {
  public static final int indicator_container = 2131296535;
  public static final int magic_indicator = 2131296692;
  public static final int scroll_view = 2131296920;
  public static final int title_container = 2131297037;
}
