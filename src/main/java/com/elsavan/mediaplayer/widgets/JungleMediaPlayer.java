package com.elsavan.mediaplayer.widgets;

import com.elsavan.mediaplayer.base.ShareType;
import com.elsavan.mediaplayer.listener.MediaPlayerListener;

/**
 * Holder of the listener a player page sets on its MediaPlayerFrame: the player events plus the
 * taps on the player's own buttons.
 */
public interface JungleMediaPlayer {

    interface JungleMediaPlayerListener extends MediaPlayerListener {

        /**
         * The refresh button of the error view, with the play position to resume from.
         */
        void onRefresh(int position);

        void onBack();

        void onShare(ShareType shareType);

        void onReplay(boolean fullscreen, boolean replayCurrent);

        void onActionClick();

        void onSettingsClick();

        /**
         * The play button of the preview overlay.
         */
        void onPlayClick();

        /**
         * The share button of the top bar.
         */
        void onShareClick();
    }
}
