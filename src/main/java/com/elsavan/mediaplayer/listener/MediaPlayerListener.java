/*
 * Playback lifecycle callbacks covering loading, preparation, start, pause and resume, stop,
 * completion and failure. Failures arrive either as a load failure or as an error carrying a code,
 * replay flag and message.
 */
package com.elsavan.mediaplayer.listener;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Player events that ExoMediaPlayer fans out to every registered listener.
 */
public interface MediaPlayerListener {

    void onStopped();

    void onWillPlay();

    void onResumed();

    void onLoading();

    void onHideLoading();

    void onPrepared();

    void onPaused();

    void onLoadFinished();

    void onLoadFailed(ExoPlaybackException e);

    void onPlayComplete();

    void onError(int what, boolean replay, String message, ExoPlaybackException e);
}
