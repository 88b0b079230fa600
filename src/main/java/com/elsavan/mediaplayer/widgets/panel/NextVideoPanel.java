/*
 * Offers the next video after one ends. setNextVideoData stores the video, shows its title and
 * makes the panel visible. A tap on the panel, or the player's autoNext flag, then calls playNext,
 * which hands the video to the stored MediaPlayerFrame. The panel starts hidden, and
 * setMediaPlayer must run before setNextVideoData, which reads mediaPlayer.autoNext.
 */
package com.elsavan.mediaplayer.widgets.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsavan.mediaplayer.base.VideoInfo;
import com.elsavan.mediaplayer.widgets.MediaPlayerFrame;
import com.garmetro.ccbd.R;

/**
 * Names the next video of the list after one ends; a tap, or the player's auto-next, plays it.
 */
public class NextVideoPanel extends FrameLayout {

    public MediaPlayerFrame mediaPlayer;
    public VideoInfo nextVideo;

    public NextVideoPanel(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NextVideoPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_player_next_video_panel, this);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
            }
        });
    }

    public void setMediaPlayer(MediaPlayerFrame mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setNextVideoData(VideoInfo videoInfo) {
        nextVideo = videoInfo;
        TextView title = findViewById(R.id.player_next_title);
        title.setText(videoInfo.getTitle());
        setVisibility(VISIBLE);
        // With autoNext on, the panel is shown and the switch starts within the same call.
        if (mediaPlayer.autoNext) {
            playNext();
        }
    }

    private void playNext() {
        // A tap before any data has been set does nothing.
        if (nextVideo != null) {
            // The position is applied before switchVideo is called.
            mediaPlayer.setCurrentPosition(nextVideo.getPosition());
            mediaPlayer.switchVideo(nextVideo);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }
}
