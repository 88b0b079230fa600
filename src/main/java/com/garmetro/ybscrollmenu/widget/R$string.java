/*
 * Holds the integer identifier of the string resource app_name.
 */
package com.garmetro.ybscrollmenu.widget;

public final class R$string {
  public static final int app_name = 2131820585;
}
