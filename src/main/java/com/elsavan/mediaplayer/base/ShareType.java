/*
 * Lists the share targets that ExoMediaPlayer.share forwards unchanged to the host listener.
 */
package com.elsavan.mediaplayer.base;

public enum ShareType {
    WX, PYQ, QQ, SC, ZONE, WB
}
