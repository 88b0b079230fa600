package com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Edge of the inner title's text that a badge offset is measured from.
 */
public enum BadgeAnchor {
    CONTENT_TOP,
    CONTENT_RIGHT
}
