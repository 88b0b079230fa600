package com.elsavan.mediaplayer.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Touches on the picture: a single tap shows or hides the controls, a double tap pauses or
 * resumes.
 */
public class GestureController {

    public final MediaPlayerFrame mediaPlayer;
    public final GestureDetector detector;

    public GestureController(MediaPlayerFrame mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        this.detector = new GestureDetector(mediaPlayer.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                GestureController.this.mediaPlayer.toggleControlLayout();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                MediaPlayerFrame player = GestureController.this.mediaPlayer;
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.resume();
                }
                player.refreshPlayState();
                return true;
            }
        });
    }

    public void handleTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
    }

    /**
     * Drops a gesture in progress, so a new video starts with no half-read touch.
     */
    public void reset() {
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        detector.onTouchEvent(cancel);
        cancel.recycle();
    }
}
