/*
 * An abstract player view: initFrame builds the media layer and the control views in drawing
 * order, then wires each control's taps either to abstract playback methods implemented by the
 * concrete player or to the page's JungleMediaPlayerListener. The frame keeps the UI state it
 * shares with its controls, namely fullscreen, whether the controls are visible, and whether
 * preview is enabled. Controls shown while playing are hidden by a delayed runnable on a
 * main-thread Handler, which showControlLayout restarts and hideControlLayoutImmediately and
 * destroy cancel. After a play-state change, the subclass calls refreshPlayState so the bars and
 * overlays follow isPlaying.
 */
package com.elsavan.mediaplayer.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.elsavan.mediaplayer.base.ShareType;
import com.elsavan.mediaplayer.base.VideoInfo;
import com.elsavan.mediaplayer.listener.MediaPlayerListener;
import com.elsavan.mediaplayer.widgets.control.PlayerBottomControl;
import com.elsavan.mediaplayer.widgets.control.PlayerPreviewControl;
import com.elsavan.mediaplayer.widgets.control.PlayerSelectVideoControl;
import com.elsavan.mediaplayer.widgets.control.PlayerShareControl;
import com.elsavan.mediaplayer.widgets.control.PlayerTopControl;
import com.elsavan.mediaplayer.widgets.panel.NextVideoPanel;
import com.elsavan.mediaplayer.widgets.panel.PlaybackSpeedSelectPanel;
import com.elsavan.mediaplayer.widgets.panel.ReplayPanel;
import com.garmetro.ccbd.R;

import java.util.List;

/**
 * Player frame: the media layer (getMediaRootLayout, filled by the concrete player) under the
 * controls, which are the top bar, the bottom control bar, the preview overlay, the video list,
 * the replay and next-video panels and the share panel. The concrete player does the playing.
 */
public abstract class MediaPlayerFrame extends FrameLayout {

    /**
     * Controls hide on their own this long after they were shown while playing.
     */
    private static final long CONTROL_HIDE_DELAY = 3000;

    /**
     * Created once in initFrame and public, so the concrete player and the panels reach them
     * directly.
     */
    public FrameLayout mediaRootLayout;
    public PlayerTopControl titleBar;
    public PlayerBottomControl controlBar;
    public PlayerPreviewControl overlayPanel;
    public PlayerSelectVideoControl videoListPanel;
    public ReplayPanel replayPanel;
    public NextVideoPanel nextVideoPanel;
    public PlayerShareControl sharePanel;
    public GestureController gestureController;

    public boolean fullscreen = false;
    /**
     * Starts true because the top and bottom bars are added visible.
     */
    public boolean controlsVisible = true;
    public boolean showNextVideo = true;
    /**
     * Only stored by setShowNextVideo and setAutoNext in this class.
     */
    public boolean autoNext = false;
    public boolean previewEnabled = false;
    public VideoInfo currentVideo;

    /**
     * Bound to the main Looper so the auto-hide runnable touches views on the UI thread whichever
     * thread posts it.
     */
    private final Handler controlHandler = new Handler(Looper.getMainLooper());
    private final Runnable hideControlRunnable = new Runnable() {
        @Override
        public void run() {
            // isPlaying is checked when the runnable fires, not when it is posted, so a paused
            // video keeps its controls on screen.
            if (isPlaying()) {
                hideControlLayoutImmediately();
            }
        }
    };

    public MediaPlayerFrame(Context context) {
        super(context);
        initFrame(context);
    }

    public MediaPlayerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFrame(context);
    }

    public MediaPlayerFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFrame(context);
    }

    /**
     * Views added later are drawn above earlier ones. The media layer is lowest, the overlay sits
     * above the replay and next-video panels, and the title bar is topmost.
     */
    private void initFrame(Context context) {
        setBackgroundColor(0xFF000000);
        mediaRootLayout = new FrameLayout(context);
        addView(mediaRootLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleBar = new PlayerTopControl(context);
        controlBar = new PlayerBottomControl(context);
        overlayPanel = new PlayerPreviewControl(context);
        videoListPanel = new PlayerSelectVideoControl(context);
        replayPanel = new ReplayPanel(context);
        nextVideoPanel = new NextVideoPanel(context);
        sharePanel = new PlayerShareControl(context);
        gestureController = new GestureController(this);

        LayoutParams bottom = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom.gravity = android.view.Gravity.BOTTOM;
        addView(controlBar, bottom);
        addView(replayPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams next = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        next.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.END;
        addView(nextVideoPanel, next);
        addView(overlayPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams side = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        side.gravity = android.view.Gravity.END;
        addView(videoListPanel, side);
        addView(sharePanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams top = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        top.gravity = android.view.Gravity.TOP;
        addView(titleBar, top);

        // Gives both panels a reference back to this frame so their buttons can call the player.
        replayPanel.setMediaPlayer(this);
        nextVideoPanel.setMediaPlayer(this);
        // The list, share and preview views start hidden; they appear only through the list or
        // share actions and through showPreview.
        videoListPanel.setVisibility(GONE);
        sharePanel.setVisibility(GONE);
        overlayPanel.setVisibility(GONE);

        titleBar.setListener(new PlayerTopControl.TopControlListener() {
            @Override
            public void onBackClick() {
                handleBack();
            }

            @Override
            public void onShareClick() {
                // Full screen shares from the player's own panel, otherwise the page opens its
                // share dialog.
                if (fullscreen) {
                    sharePanel.setVisibility(VISIBLE);
                } else if (getPlayerListener() != null) {
                    getPlayerListener().onShareClick();
                }
            }
        });
        overlayPanel.setListener(new PlayerPreviewControl.PlayerPreviewListener() {
            @Override
            public void onPlayClick() {
                if (getPlayerListener() != null) {
                    getPlayerListener().onPlayClick();
                }
            }
        });
        videoListPanel.setListener(new PlayerSelectVideoControl.VideoSelectListener() {
            @Override
            public void onVideoSelected(VideoInfo item) {
                // The list closes before the subclass starts loading the chosen video.
                videoListPanel.hide();
                switchVideo(item);
            }
        });
        sharePanel.setListener(new PlayerShareControl.ShareListener() {
            @Override
            public void onShareSelected(ShareType item) {
                share(item);
            }
        });
    }

    /**
     * The listener set by setPlayerListener, for the frame's own buttons.
     */
    protected abstract JungleMediaPlayer.JungleMediaPlayerListener getPlayerListener();

    public ViewGroup getMediaRootLayout() {
        return mediaRootLayout;
    }

    public View getTitleBar() {
        return titleBar;
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public void setLoadingIndicator(boolean show) {
        // Looked up by id on each call. If no child carries the id, nothing happens.
        View loading = findViewById(R.id.player_loading);
        if (loading != null) {
            loading.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setErrorIndicator(boolean show) {
        View error = findViewById(R.id.player_error_view);
        if (error != null) {
            error.setVisibility(show ? VISIBLE : GONE);
        }
        // Showing the error always hides the loading indicator; hiding the error leaves loading as
        // it was.
        if (show) {
            setLoadingIndicator(false);
        }
    }

    public void hideControlLayoutImmediately() {
        // Cancels any pending auto-hide so it cannot fire after the controls were hidden by hand.
        controlHandler.removeCallbacks(hideControlRunnable);
        controlsVisible = false;
        titleBar.hideBars(null, false, false);
        controlBar.setVisibility(GONE);
    }

    public void showControlLayout() {
        controlsVisible = true;
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        titleBar.showBars(animation, false);
        controlBar.setVisibility(VISIBLE);
        controlBar.refresh();
        // Removing before posting restarts the timer instead of stacking hides: shown at 0 s and
        // again at 2 s, the controls hide at 5 s.
        controlHandler.removeCallbacks(hideControlRunnable);
        controlHandler.postDelayed(hideControlRunnable, CONTROL_HIDE_DELAY);
    }

    /**
     * A tap on the picture shows hidden controls and hides shown ones.
     */
    public void toggleControlLayout() {
        if (controlsVisible) {
            hideControlLayoutImmediately();
        } else {
            showControlLayout();
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Turns the page to landscape for full screen and back to portrait; the page sizes the frame
     * when its configuration changes.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        titleBar.setFullscreen(fullscreen);
        controlBar.setFullscreen(fullscreen);
        // When the context is not itself an Activity, for example a wrapper, only the bars switch
        // mode and the orientation stays.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(fullscreen
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void exitFullscreen() {
        setFullscreen(false);
    }

    /**
     * Back from the page: leaves full screen and reports the press as used, else false.
     */
    public boolean onBackPressed() {
        // Returning true tells the page the press was used; false lets the page handle back
        // itself.
        if (fullscreen) {
            exitFullscreen();
            return true;
        }
        return false;
    }

    public void refreshPlayState() {
        // Read once so both bars show the same state. The preview and replay views are hidden only
        // when playing, and left as they are otherwise.
        boolean playing = isPlaying();
        controlBar.setPlayingState(playing);
        titleBar.setPlayingState(playing);
        if (playing) {
            overlayPanel.hide();
            replayPanel.hide();
        }
    }

    public void resetState() {
        setErrorIndicator(false);
        setLoadingIndicator(false);
        replayPanel.hide();
        // Also clears the error and loading indicators, so a new video starts with no leftover
        // overlay.
        controlBar.reset();
        titleBar.reset();
    }

    public void destroy() {
        // A null token removes every callback and message on this handler, including a pending
        // auto-hide.
        controlHandler.removeCallbacksAndMessages(null);
        controlBar.stopProgressUpdate();
    }

    /**
     * The preview overlay shows a video's picture with the play button until playing starts.
     */
    public void enablePreview() {
        previewEnabled = true;
    }

    public void showPreview(String imageUrl) {
        // Does nothing until enablePreview has been called.
        if (!previewEnabled) {
            return;
        }
        overlayPanel.setPreviewImage(imageUrl);
        overlayPanel.show();
    }

    public void enableShare() {
        // Taps on this button go to the title bar's onShareClick handler set up in initFrame.
        titleBar.setShareBtnVisibility(VISIBLE);
    }

    public void setShowNextVideo(boolean showNextVideo) {
        this.showNextVideo = showNextVideo;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public void setShareTypeData(List<ShareType> shareTypes) {
        sharePanel.setShareListData(shareTypes);
    }

    public void setVideoListData(List<VideoInfo> videoList) {
        videoListPanel.setVideoListData(videoList);
    }

    public void setCurrentPosition(int position) {
        // Passes the index to the video list panel only; it does not seek playback.
        videoListPanel.setCurrentVideoPosition(position);
    }

    /**
     * Called from the title bar's back button.
     */
    public abstract void handleBack();

    /**
     * Read by the auto-hide runnable, the double-tap gesture and refreshPlayState.
     */
    public abstract boolean isPlaying();

    /**
     * Called with the type the user picked in the full-screen share panel.
     */
    public abstract void share(ShareType shareType);

    public abstract void pause();

    public abstract boolean isLoading();

    public abstract void replay(boolean autoReplay, boolean replayCurrent);

    public abstract void resume();

    public abstract void handleActionClick();

    public abstract int getBufferPercent();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void showVideoList(VideoInfo videoInfo);

    public abstract void updateSurfaceSize(int surfaceWidth, int surfaceHeight);

    public abstract void handleSettingsClick();

    public abstract void seekTo(int msec);

    /**
     * Called with the item picked in the video list, after the list is hidden.
     */
    public abstract void switchVideo(VideoInfo videoInfo);

    public abstract void addPlayerListener(MediaPlayerListener listener);

    public abstract void restart();

    public abstract void play(VideoInfo videoInfo);

    public abstract void setPlaybackSpeed(PlaybackSpeedSelectPanel.SpeedItem playbackSpeed);

    public abstract boolean isLooping();

    public abstract void setAutoReloadWhenError(boolean autoReload);

    public abstract void setAutoResume(boolean autoResume);

    /**
     * Whatever is set here is what getPlayerListener must return for the frame's buttons to reach
     * the page.
     */
    public abstract void setPlayerListener(JungleMediaPlayer.JungleMediaPlayerListener listener);

    public abstract void setVolume(float volume);

    public abstract void stop();

    public abstract Bitmap getThumbnail(long progress);
}
