package com.garmetro.ybscrollmenu.widget.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Where a badge sits: an anchor plus an offset in px.
 */
public class BadgeRule {
    private final BadgeAnchor anchor;
    private final int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }
}
