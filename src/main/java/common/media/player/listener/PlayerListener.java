/*
 * Adapts the player's listener interface to page callbacks. Most player events call one
 * differently named no-op hook, while onHideLoading, onPrepared, onLoadFinished, onActionClick and
 * onSettingsClick are absorbed here with empty bodies. Subclasses override only the hooks they
 * need.
 */
package common.media.player.listener;

import com.elsavan.mediaplayer.base.ShareType;
import com.elsavan.mediaplayer.widgets.JungleMediaPlayer;
import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Page-side player listener: each player event is passed on to one callback a page may override;
 * the callbacks do nothing by default.
 */
public abstract class PlayerListener implements JungleMediaPlayer.JungleMediaPlayerListener {

    public void onReplay(int position) { }

    public void onBackClick() { }

    public void onPlayClick() { }

    public void onShareClick() { }

    public void onShareTypeClick(ShareType type) { }

    public void onBuffering() { }

    public void onPlayError(ExoPlaybackException error) { }

    public void onPlayFinish() { }

    /**
     * Receives onError's arguments in order, so its error flag carries the player's replay value.
     */
    public void onLoadFailed(int what, boolean error, String message, ExoPlaybackException playbackException) { }

    public void onPlayStopped() { }

    public void onPlayResumed() { }

    public void onPlayPaused() { }

    public void onStartPlay() { }

    @Override
    public void onStopped() {
        onPlayStopped();
    }

    @Override
    public void onWillPlay() {
        // A play about to start is reported as onStartPlay.
        onStartPlay();
    }

    @Override
    public void onResumed() {
        onPlayResumed();
    }

    @Override
    public void onLoading() {
        // Loading maps to onBuffering; the matching onHideLoading has no hook.
        onBuffering();
    }

    @Override
    public void onHideLoading() { }

    @Override
    public void onPrepared() { }

    @Override
    public void onPaused() {
        onPlayPaused();
    }

    @Override
    public void onLoadFinished() { }

    @Override
    public void onLoadFailed(ExoPlaybackException e) {
        // A load failure is reported through onPlayError, not through onLoadFailed.
        onPlayError(e);
    }

    @Override
    public void onPlayComplete() {
        onPlayFinish();
    }

    @Override
    public void onError(int what, boolean replay, String message, ExoPlaybackException e) {
        onLoadFailed(what, replay, message, e);
    }

    @Override
    public void onRefresh(int position) {
        // Refresh and replay both end in onReplay(int); the player's position is passed through
        // here.
        onReplay(position);
    }

    @Override
    public void onBack() {
        onBackClick();
    }

    @Override
    public void onShare(ShareType shareType) {
        onShareTypeClick(shareType);
    }

    @Override
    public void onReplay(boolean fullscreen, boolean replayCurrent) {
        // Both flags are dropped and position 0 is reported.
        onReplay(0);
    }

    @Override
    public void onActionClick() { }

    @Override
    public void onSettingsClick() { }
}
