/*
 * Hidden end-of-video panel: show makes it visible, and its replay button hides it again and calls
 * the player's replay with the same arguments the bottom bar's replay button uses. setMediaPlayer
 * must run before the button is tapped.
 */
package com.elsavan.mediaplayer.widgets.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsavan.mediaplayer.widgets.MediaPlayerFrame;
import com.garmetro.ccbd.R;

/**
 * Shown when a video has played to its end: its button plays the current video again.
 */
public class ReplayPanel extends FrameLayout {

    public MediaPlayerFrame mediaPlayer;

    public ReplayPanel(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ReplayPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_player_replay_panel, this);
        setVisibility(GONE);
        findViewById(R.id.player_replay_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding first takes the panel off the video before playback restarts.
                hide();
                mediaPlayer.replay(false, true);
            }
        });
    }

    public void setMediaPlayer(MediaPlayerFrame mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
