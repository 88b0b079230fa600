/*
 * Holds the integer identifier of the drawable named rand_dian.
 */
package com.garmetro.ybscrollmenu.widget;

public final class R$drawable {
  public static final int rand_dian = 2131231090;
}
