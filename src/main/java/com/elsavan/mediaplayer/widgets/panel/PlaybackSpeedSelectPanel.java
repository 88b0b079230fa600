package com.elsavan.mediaplayer.widgets.panel;

/**
 * Playback speeds offered to the player; setPlaybackSpeed takes one item.
 */
public class PlaybackSpeedSelectPanel {

    public static class SpeedItem {

        public float speed;

        public SpeedItem(float speed) {
            this.speed = speed;
        }
    }
}
