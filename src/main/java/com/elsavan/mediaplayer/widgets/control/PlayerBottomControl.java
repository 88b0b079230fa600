/*
 * Runs a player's bottom bar. init inflates the layout and wires the play, full-screen and
 * seek-bar listeners, which call the MediaPlayerFrame given to setMediaPlayer. While the player is
 * playing, a main-thread runnable calls refresh every 500 ms, which copies the duration, position
 * and buffer percentage into the seek bar and the time labels. The tracking flag pauses refresh
 * while the user drags, and replayMode makes the play button replay instead of toggling. The view
 * fields stay null until init runs.
 */
package com.elsavan.mediaplayer.widgets.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsavan.mediaplayer.widgets.MediaPlayerFrame;
import com.garmetro.ccbd.R;

import java.util.Locale;

/**
 * Bottom bar: play/pause (replay after the end), position, seek bar, duration and full screen.
 * init inflates it; setMediaPlayer must run before any button is tapped.
 */
public class PlayerBottomControl extends FrameLayout {

    /**
     * setFullscreen, setReplayMode, setPlayingState, reset and refresh (once a player is set) all
     * dereference these fields, so none of them may run before init.
     */
    public ImageView playButton;
    public ImageView fullscreenButton;
    public SeekBar seekBar;
    public TextView currentTime;
    public TextView totalTime;

    public MediaPlayerFrame mediaPlayer;
    public boolean replayMode = false;
    public boolean tracking = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself only while the player reports playing, so the chain ends by itself after a
     * pause or at the end; setPlayingState and stopProgressUpdate can also remove it early.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    public PlayerBottomControl(@NonNull Context context) {
        super(context);
    }

    public PlayerBottomControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        inflate(getContext(), R.layout.layout_player_bottom_control, this);
        playButton = findViewById(R.id.player_play_btn);
        fullscreenButton = findViewById(R.id.player_fullscreen_btn);
        seekBar = findViewById(R.id.player_seek_bar);
        currentTime = findViewById(R.id.player_current_time);
        totalTime = findViewById(R.id.player_total_time);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayMode) {
                    // While replayMode is still set, the setPlayingState call below returns
                    // without touching the icon.
                    mediaPlayer.replay(false, true);
                } else if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.resume();
                }
                setPlayingState(mediaPlayer.isPlaying());
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.setFullscreen(!mediaPlayer.isFullscreen());
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags update the label here; refresh sets the text itself when it moves the
                // bar.
                if (fromUser) {
                    currentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Blocks refresh so the periodic updates do not pull the thumb back under the
                // finger.
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                // The progress is in ms, because refresh sets the max to the duration in ms, so it
                // goes to seekTo unchanged.
                mediaPlayer.seekTo(bar.getProgress());
            }
        });
    }

    public void setMediaPlayer(MediaPlayerFrame mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setFullscreen(boolean fullscreen) {
        fullscreenButton.setImageResource(fullscreen ? R.drawable.player_exit_fullscreen : R.drawable.player_fullscreen);
    }

    public void setReplayMode(boolean replayMode) {
        this.replayMode = replayMode;
        if (replayMode) {
            playButton.setImageResource(android.R.drawable.ic_menu_rotate);
        } else {
            // Leaving replay mode restores the play or pause icon from the player's state; with no
            // player it shows play.
            setPlayingState(mediaPlayer != null && mediaPlayer.isPlaying());
        }
    }

    public void setPlayingState(boolean playing) {
        if (replayMode) {
            return;
        }
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // Removing first keeps a single update chain, even when this is called with true several
        // times.
        handler.removeCallbacks(progressRunnable);
        if (playing) {
            handler.post(progressRunnable);
        }
    }

    /**
     * The position the seek bar shows, in ms.
     */
    public int getPlayPosition() {
        return seekBar.getProgress();
    }

    public void refresh() {
        if (mediaPlayer == null || tracking) {
            return;
        }
        // Negative values from the player are clamped to 0, e.g. a reported -1 duration shows
        // 00:00 and an empty bar.
        int duration = Math.max(mediaPlayer.getDuration(), 0);
        int position = Math.max(mediaPlayer.getCurrentPosition(), 0);
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        // The buffered part in ms, e.g. 200000 * 40 / 100 = 80000.
        seekBar.setSecondaryProgress(duration * mediaPlayer.getBufferPercent() / 100);
        currentTime.setText(formatTime(position));
        totalTime.setText(formatTime(duration));
    }

    /**
     * Leaves the total time, the seek max and the update chain as they are; stopProgressUpdate
     * stops the chain separately.
     */
    public void reset() {
        replayMode = false;
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        currentTime.setText(formatTime(0));
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void stopProgressUpdate() {
        handler.removeCallbacks(progressRunnable);
    }

    public static String formatTime(int ms) {
        // Drops partial seconds and never wraps minutes into hours: 125500 gives 125 s, "02:05",
        // and 3725000 gives "62:05". Locale.US keeps the digits ASCII.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
