package com.elsavan.mediaplayer.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout holder of the page's player: holds one ExoMediaPlayer; attach puts a new one in after
 * the page has removed the old one.
 */
public class YbMediaPlayerFrame extends FrameLayout {

    private MediaPlayerFrame mediaPlayerFrame;

    public YbMediaPlayerFrame(Context context) {
        super(context);
        addPlayer(context);
    }

    public YbMediaPlayerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPlayer(context);
    }

    public void attach(Activity activity) {
        addPlayer(activity);
    }

    private void addPlayer(Context context) {
        if (isInEditMode()) {
            return;
        }
        mediaPlayerFrame = new ExoMediaPlayer(context);
        addView(mediaPlayerFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public MediaPlayerFrame getMediaPlayerFrame() {
        return mediaPlayerFrame;
    }
}
