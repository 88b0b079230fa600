/*
 * Embeds a SimpleExoPlayer in a MediaPlayerFrame view, turning VideoInfo items into progressive
 * media sources and ExoPlayer state changes and errors into MediaPlayerListener callbacks.
 * Construction inflates the layout, sets up the control widgets and builds the player, registering
 * eventListener, which drives the loading, error and replay UI. play() builds a source, prepares
 * it and resets the controls; the first ready state per video starts a thread that extracts 30
 * preview frames for getThumbnail. Each notify method fans one event out to listeners, and the
 * host's JungleMediaPlayerListener also receives requests such as back, share, replay and refresh.
 */
package com.elsavan.mediaplayer.widgets;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.video.VideoListener;
import com.garmetro.ccbd.R;
import com.elsavan.mediaplayer.base.ShareType;
import com.elsavan.mediaplayer.base.VideoInfo;
import com.elsavan.mediaplayer.listener.MediaPlayerListener;
import com.elsavan.mediaplayer.widgets.panel.PlaybackSpeedSelectPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExoMediaPlayer extends MediaPlayerFrame {

    /**
     * 播放异常时是否可以重试
     */
    public boolean canRetry = true;

    /**
     * Wraps one listener callback so that dispatchListenerEvent can apply it to each registered
     * listener in turn.
     */
    public interface EventAction {
        void dispatch(MediaPlayerListener listener);
    }

    /**
     * Looked up in initPlayer. It is the video output, the touch target for gestures, and the view
     * whose keep-screen-on flag follows resume, pause and stop.
     */
    public SurfaceView surfaceView;

    /**
     * Created once in initPlayer and released in destroy; every playback method delegates to it.
     */
    public SimpleExoPlayer exoPlayer;

    /**
     * 播放器回调
     */
    public JungleMediaPlayer.JungleMediaPlayerListener playerListener;

    /**
     * 播放器事件监听列表
     */
    public ArrayList<MediaPlayerListener> listeners = new ArrayList<>();

    /**
     * Built by the latest play() call and prepared again by restart(); it stays null until play()
     * runs.
     */
    public MediaSource mediaSource;

    /**
     * 播放异常时刷新视频到播放位置
     */
    public boolean refreshing = false;
    /**
     * Filled by the size callback in initPlayer. Both stay zero until a size is reported, and
     * until then updateVideoSize does nothing.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Default display width in pixels at the time initPlayer ran.
     */
    public int screenWidth;

    /**
     * Latest retriever created by a thumbnail thread; that same thread releases it in its finally
     * block.
     */
    public MediaMetadataRetriever frameRetriever;
    /**
     * Lets the ready state start thumbnail extraction only once per video; play() clears it.
     */
    public boolean framesLoaded = false;
    /**
     * Key n holds the frame at n thirtieths of the duration, for n from 1 to 30. The map is
     * concurrent because the loader thread writes to it while getThumbnail reads.
     */
    public Map<Integer, Bitmap> thumbnails = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so the delayed buffering and ready callbacks run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Added to listeners during construction, so it receives each event before any listener added
     * later; it drives the spinner, the error indicator and the replay panels.
     */
    public MediaPlayerListener eventListener = new MediaPlayerListener() {
        @Override
        public void onStopped() { }

        @Override
        public void onWillPlay() { }

        @Override
        public void onResumed() { }

        @Override
        public void onLoading() {
            // After a refresh or a replayable error, the first loading event is swallowed and
            // clears the flag, so only one spinner is skipped.
            if (refreshing) {
                setLoadingIndicator(false);
                refreshing = false;
            } else {
                setLoadingIndicator(true);
            }
        }

        @Override
        public void onHideLoading() {
            setLoadingIndicator(false);
        }

        @Override
        public void onPrepared() {
            hideControlLayoutImmediately();
        }

        @Override
        public void onPaused() {}

        @Override
        public void onLoadFinished() {
            // Each finished load hides the controls at once and applies the current fullscreen
            // flag to both bars again.
            hideControlLayoutImmediately();
            controlBar.setFullscreen(fullscreen);
            titleBar.setFullscreen(fullscreen);
        }

        @Override
        public void onLoadFailed(ExoPlaybackException e) {
            setErrorIndicator(true);
        }

        @Override
        public void onPlayComplete() {
            // Stopping first clears keep-screen-on and sends onStopped before any replay UI
            // appears; that UI shows only when the list has a next video.
            stop();
            VideoInfo nextVideo = videoListPanel.getNextVideo();
            if (nextVideo != null) {
                controlBar.setReplayMode(true);
                if (!controlsVisible) {
                    showControlLayout();
                }
                replayPanel.show();
                // The next-video preview is filled only when showNextVideo is set; the replay
                // panel shows either way.
                if (showNextVideo) {
                    nextVideoPanel.setNextVideoData(nextVideo);
                }
            }
        }

        @Override
        public void onError(int what, boolean replay, String message, ExoPlaybackException e) {
            // A replayable error is handled like a refresh: the spinner is hidden and the next
            // loading event is swallowed instead of showing the error indicator.
            if (replay) {
                refreshing = true;
                setLoadingIndicator(false);
            } else {
                setErrorIndicator(true);
            }
        }
    };
    /**
     * Posted 300 ms after buffering starts and removed by the ready handler, so short stalls never
     * show the spinner.
     */
    public Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            notifyLoading();
        }
    };

    public ExoMediaPlayer(Context context) {
        super(context);
        initView(context);
    }

    public ExoMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExoMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflation has to come first, because initControls and initPlayer both look up views from
     * this layout.
     */
    private void initView(Context context) {
        // In the layout editor nothing is inflated and no player is built, so surfaceView and
        // exoPlayer stay null there.
        if (isInEditMode()) {
            return;
        }

        View.inflate(context, R.layout.layout_jungle_media_player, getMediaRootLayout());
        initControls();
        initPlayer();

        requestFocus();
        
        // Every touch on the video goes to the gesture controller and is consumed, so the surface
        // never handles clicks itself.
        surfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureController.handleTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Fills the title bar, control bar, overlay and video list panels with their default layouts,
     * then wires the refresh button.
     */
    private void initControls() {
        titleBar.inflateDefaultLayout();
        controlBar.init();
        overlayPanel.inflateDefaultLayout();
        videoListPanel.inflateDefaultLayout();

        findViewById(R.id.refresh_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting refreshing before the host reloads suppresses the spinner for the next
                // loading event. The host receives the control bar's position so it can resume
                // there, and playerListener must already be set or the click throws.
                refreshing = true;
                int currentPosition = controlBar.getPlayPosition();
                playerListener.onRefresh(currentPosition);
            }
        });
    }

    /**
     * Builds the ExoPlayer with an adaptive track selector and a bandwidth meter, attaches it to
     * the surface and maps its callbacks to the notify methods. Registering eventListener here,
     * inside the constructor, puts it ahead of any host listener.
     */
    public void initPlayer() {
        readScreenWidth(getContext());
        addPlayerListener(eventListener);

        surfaceView = (SurfaceView) findViewById(R.id.player_surface);
        controlBar.setMediaPlayer(this);

        DefaultBandwidthMeter loadControl = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext(), factory);
        exoPlayer = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).setBandwidthMeter(loadControl).build();
        // Speed 1 and pitch 1 mean normal playback; setPlaybackSpeed later changes only the speed.
        PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
        exoPlayer.setPlaybackParameters(playbackParameters);

        exoPlayer.setVideoSurfaceView(surfaceView);
        exoPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int height, int width, int rotation, float ratio) {
                // Swapped on purpose: videoWidth keeps the video's height and videoHeight its width,
                // so updateVideoSize's videoHeight / videoWidth is the video's width-to-height ratio.
                videoWidth = width;
                videoHeight = height;
            }

            @Override
            public void onRenderedFirstFrame() { }
        });

        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("ExoMediaPlayer", "onLoadingChanged " + isLoading);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("ExoMediaPlayer", "onPlayerStateChanged " + playWhenReady + " " + playbackState);
                switch(playbackState) {
                    // 空闲
                    case 1:
                        break;
                    // 缓冲中
                    case 2:
                        // With the 100 ms delay on the ready handler, buffering that turns ready
                        // within about 200 ms never shows the spinner. Example: buffering at t=0
                        // and ready at t=150 remove the runnable at t=250, before it would fire at
                        // t=300.
                        handler.postDelayed(loadingRunnable, 300);
                        break;
                    // 可以播放
                    case 3:
                        // Runs 100 ms later: it cancels any pending spinner, reports the load as
                        // finished and, only on the first ready state since play(), starts frame
                        // extraction for currentVideo.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.removeCallbacks(loadingRunnable);
                                notifyLoadingFinished();
                                if (!framesLoaded) {
                                    loadThumbnails(currentVideo);
                                    framesLoaded = true;
                                }
                            }
                        }, 100);
                        break;
                    // 播放结束
                    case 4:
                        // eventListener reacts by stopping playback and offering replay when there
                        // is a next video.
                        notifyPlayCompleted();
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Type 0 is ExoPlaybackException's source type. The first source error after
                // resetPlayback is reported as a load failure and uses up the retry; any later
                // error, or any other type, goes out as non-replayable, which shows the error
                // indicator.
                if (error.type == 0 && canRetry) {
                    notifyLoadFailed(error);
                    canRetry = false;
                    return;
                }

                notifyError(0, false, "error", error);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { }
        });
    }

    /**
     * Called from initPlayer; the value is stored once and later used for the landscape surface
     * width.
     */
    public void readScreenWidth(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    /**
     * Prepares the controls for a freshly prepared source: it resets the bars and gestures, hides
     * the next-video panel, re-enables one source-error retry and clears the error indicator. It
     * then announces onWillPlay and starts playback. play() and restart() call it right after
     * preparing.
     */
    public final void resetPlayback() {
        controlBar.reset();
        gestureController.reset();
        nextVideoPanel.hide();
        canRetry = true;

        setErrorIndicator(false);
        notifyWillPlay();
        resume();
        refreshPlayState();
    }

    @Override
    public void handleBack() {
        // Back leaves fullscreen first; only when the view is not fullscreen does the host handle
        // it.
        if (fullscreen) {
            exitFullscreen();
        } else {
            playerListener.onBack();
        }
    }

    @Override
    public boolean isPlaying() {
        // Reflects the play-when-ready flag rather than actual rendering, so it reads true while
        // buffering.
        return exoPlayer.getPlayWhenReady();
    }

    @Override
    public void share(ShareType shareType) {
        playerListener.onShare(shareType);
    }

    @Override
    public void pause() {
        // Lets the screen sleep, pauses, then tells listeners; resume does the reverse.
        applyKeepScreenOn(false);
        exoPlayer.setPlayWhenReady(false);
        notifyPaused();
    }

    @Override
    public boolean isLoading() {
        return exoPlayer.isLoading();
    }

    @Override
    public void replay(boolean autoReplay, boolean replayCurrent) {
        // The host decides how to replay and receives the current fullscreen state; this view does
        // not prepare the source again itself.
        playerListener.onReplay(fullscreen, replayCurrent);
    }

    @Override
    public void resume() {
        applyKeepScreenOn(true);
        exoPlayer.setPlayWhenReady(true);
        notifyResumed();
    }

    @Override
    public void handleActionClick() {
        playerListener.onActionClick();
    }

    @Override
    public int getBufferPercent() {
        return exoPlayer.getBufferedPercentage();
    }

    @Override
    public int getCurrentPosition() {
        // ExoPlayer returns long milliseconds; the int cast stays exact for positions under about
        // 24.8 days.
        return (int) exoPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return (int) exoPlayer.getDuration();
    }

    @Override
    public void showVideoList(VideoInfo videoInfo) {
        videoListPanel.show();
    }

    @Override
    public void updateSurfaceSize(int surfaceWidth, int surfaceHeight) { }

    @Override
    public void handleSettingsClick() {
        playerListener.onSettingsClick();
    }

    @Override
    public void seekTo(int msec) {
        // Takes milliseconds and passes them straight to ExoPlayer.
        exoPlayer.seekTo(msec);
    }

    @Override
    public void switchVideo(VideoInfo videoInfo) {
        // Hides the preview and resets frame state before play() builds and prepares the new
        // source.
        nextVideoPanel.hide();
        resetState();
        play(videoInfo);
    }

    /**
     * Extracts 30 evenly spaced frames on a new thread, sending a fixed Referer header with the
     * request. It returns early if info, the map or the player is null, and any exception is
     * logged. The retriever is released in finally.
     */
    public void loadThumbnails(final VideoInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = null;
                try {
                    if (thumbnails == null || exoPlayer == null || info == null) {
                        return;
                    }
                    // Drops the previous video's frames, so getThumbnail returns null until new
                    // frames are stored.
                    thumbnails.clear();
                    retriever = new MediaMetadataRetriever();
                    frameRetriever = retriever;
                    Map<String, String> headers = new HashMap<>();
                    "com.example.player".equalsIgnoreCase(getContext().getPackageName());
                    headers.put("Referer", "http://app.example/");
                    retriever.setDataSource(info.getUrl(), headers);

                    for (int index = 1; index <= 30; index++) {
                        if (retriever == null)
                            continue;

                        // getDuration is in milliseconds and getFrameAtTime takes microseconds,
                        // hence the factor 1000. Example: a 60000 ms video gives index 1 at
                        // 2000000 us (2 s) and index 30 at 60 s; OPTION_CLOSEST_SYNC returns the
                        // nearest sync frame.
                        long time = 1000 * index * exoPlayer.getDuration() / 30;
                        Bitmap frame = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame == null || thumbnails == null)
                            continue;

                        // If play() has switched to another video meanwhile, the loop ends, so
                        // frames of the old video are not stored under the new one.
                        if (info != currentVideo)
                            break;
                        thumbnails.put(index, frame);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (retriever != null) {
                        try {
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void addPlayerListener(MediaPlayerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void restart() {
        // Prepares the source from the last play() again without resetting position or state, then
        // restarts playback through resetPlayback; it needs a prior play() so that mediaSource is
        // set.
        exoPlayer.prepare(mediaSource, false, false);
        resetPlayback();
    }

    @Override
    public void play(VideoInfo videoInfo) {
        currentVideo = videoInfo;
        // Cleared so that the next ready state extracts thumbnails for this video.
        framesLoaded = false;
        List<VideoInfo> videoListData = videoListPanel.getVideoListData();
        // The title shows only when the list holds at least two videos and this one has a title. A
        // list of zero or one video clears it, while an empty title keeps the previous one.
        if (videoListData != null && videoListData.size() != 0 && videoListData.size() != 1) {
            if (!TextUtils.isEmpty(videoInfo.getTitle())) {
                titleBar.setTitle(videoInfo.getTitle());
            }
        } else {
            titleBar.setTitle("");
        }
        final DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // 本地资源视频
        if (videoInfo.getResourceId() > 0) {
            // A positive resource id takes priority over url. The raw resource is opened only to
            // resolve its URI and then closed, and the factory hands out this same DataSource
            // instance for the actual reads.
            DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(videoInfo.getResourceId()));
            final RawResourceDataSource dataSource = new RawResourceDataSource(getContext());
            try {
                dataSource.open(dataSpec);
            } catch (RawResourceDataSource.RawResourceDataSourceException e) {
                e.printStackTrace();
            }
            final Uri uri = dataSource.getUri();
            try {
                dataSource.close();
            } catch (RawResourceDataSource.RawResourceDataSourceException e) {
                e.printStackTrace();
            }

            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return dataSource;
                }
            };
            mediaSource = new ProgressiveMediaSource.Factory(factory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
        }else {
            // Reached only with resourceId of 0 or less, so url must be non-null here; a true
            // hasSource guarantees that.
            Uri uri = Uri.parse(videoInfo.getUrl());
            DefaultBandwidthMeter allocator = new DefaultBandwidthMeter();
            DataSource.Factory factory;
            if (videoInfo.getUrl().startsWith("http://")) {
                DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(buildUserAgent(getContext()), allocator);
                factory = httpDataSourceFactory;
                "com.example.player".equalsIgnoreCase(getContext().getPackageName());
                httpDataSourceFactory.getDefaultRequestProperties().set("Referer", "http://app.example/");
            } else {
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), allocator, new DefaultHttpDataSourceFactory("exoplayer-codelab", null, 15000, 15000, true));
                factory = dataSourceFactory;
            }
            mediaSource = new ProgressiveMediaSource.Factory(factory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
        }

        // The source is prepared before resetPlayback sets play-when-ready, so playback starts as
        // soon as it is ready.
        exoPlayer.prepare(mediaSource);
        resetPlayback();
    }

    /**
     * Builds a new WebView on each call and appends fixed app tokens, the package name, version
     * name and version code to its default user agent. A failure before the string is composed,
     * such as an unknown package, yields an empty string.
     */
    public final String buildUserAgent(Context context) {
        String userAgent = "";
        try {
            String packageName = context.getPackageName();
            String versionName;
            int versionCode;
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
            WebView webView = new WebView(context);
            userAgent = webView.getSettings().getUserAgentString();

            String sUA = "MozillaMobile/10.17 " + userAgent + " " + "com.example.app/1.0(Example)"+" AppBrowser/1.0.1"+" " + packageName + "/" + versionName + "/" + versionCode;
            userAgent = sUA;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    @Override
    public void setPlaybackSpeed(PlaybackSpeedSelectPanel.SpeedItem playbackSpeed) {
        // Changes only the speed and keeps the current pitch. 100 ms later, on the calling
        // thread's looper, volume is set back to 1, which overrides any earlier setVolume value.
        PlaybackParameters playbackParameters = new PlaybackParameters(playbackSpeed.speed, exoPlayer.getPlaybackParameters().pitch);
        exoPlayer.setPlaybackParameters(playbackParameters);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exoPlayer.setVolume(1f);
            }
        }, 100);
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public void destroy() {
        // After the frame is torn down, ExoPlayer is stopped and released, and no playback method
        // may be called afterwards.
        applyKeepScreenOn(false);
        super.destroy();
        exoPlayer.stop();
        exoPlayer.release();
    }

    @Override
    public void setAutoReloadWhenError(boolean autoReload) { }

    @Override
    public void setAutoResume(boolean autoResume) { }

    @Override
    public void setPlayerListener(JungleMediaPlayer.JungleMediaPlayerListener listener) {
        // The host listener serves direct requests and also receives every dispatched event. Each
        // call appends it again, so a listener set earlier keeps getting events.
        playerListener = listener;
        listeners.add(listener);
    }

    @Override
    protected JungleMediaPlayer.JungleMediaPlayerListener getPlayerListener() {
        return playerListener;
    }

    @Override
    public void setVolume(float volume) {
        exoPlayer.setVolume(volume);
    }

    @Override
    public void stop() {
        // Stops without releasing, so restart() can prepare the same source again.
        applyKeepScreenOn(false);
        exoPlayer.stop();
        hideControlLayoutImmediately();
        notifyStopped();
    }

    @Override
    public Bitmap getThumbnail(long progress) {
        // Maps a millisecond position down to a thirtieth of the duration, clamped to keys 1 to
        // 30. Example: 30000 of 60000 ms gives 15, the frame at 30 s, and 0 gives 1. Returns null
        // while the duration is unknown or that frame has not been extracted yet.
        if (thumbnails == null || exoPlayer.getDuration() <= 0) {
            return null;
        }
        int index = (int) (((float) progress / (float) exoPlayer.getDuration()) * 30.0);
        if (index <= 0) {
            index = 1;
        } else if (index > 30) {
            index = 30;
        }
        return thumbnails.get(index);
    }

    /**
     * Like every notify method, it logs first and then fans its callback out through
     * dispatchListenerEvent.
     */
    public void notifyError(final int what, final boolean replay, final String message, final ExoPlaybackException e) {
        Log.e("ExoMediaPlayer", String.format("MediaPlayer Error. what = %d, message = %s.", what, message));
        dispatchListenerEvent(new EventAction() {
            @Override
            public void dispatch(MediaPlayerListener listener) {
                listener.onError(what, replay, message, e);
            }
        });
    }

    public void notifyLoadFailed(final ExoPlaybackException e) {
        Log.e("ExoMediaPlayer", "MediaPlayer Load **Failed**!!");
        dispatchListenerEvent(new EventAction() {
            @Override
            public void dispatch(MediaPlayerListener listener) {
                listener.onLoadFailed(e);
            }
        });
    }

    public void notifyLoading() {
        Log.e("ExoMediaPlayer", "MediaPlayer Loading...");
        dispatchListenerEvent(new EventAction() {
            @Override
            public void dispatch(MediaPlayerListener listener) {
                listener.onLoading();
            }
        });
    }

    public void notifyLoadingFinished() {
        Log.e("ExoMediaPlayer", "MediaPlayer Finish Loading!");
        dispatchListenerEvent(new EventAction() {
            @Override
            public void dispatch(MediaPlayerListener listener) {
                listener.onLoadFinished();
            }
        });
    }

    public void notifyPlayCompleted() {
        Log.e("ExoMediaPlayer", "MediaPlayer Play Current Complete!");
        dispatchListenerEvent(new EventAction() {
            @Override
            public void dispatch(MediaPlayerListener listener) {
                listener.onPlayComplete();
            }
        });
    }

    public void notifyPaused() {
        Log.e("ExoMediaPlayer", "MediaPlayer Paused.");
        dispatchListenerEvent(new EventAction() {
            @Override
            public void dispatch(MediaPlayerListener listener) {
                listener.onPaused();
            }
        });
    }

    public void notifyStopped() {
        Log.e("ExoMediaPlayer", "MediaPlayer Stopped!");
        dispatchListenerEvent(new EventAction() {
            @Override
            public void dispatch(MediaPlayerListener listener) {
                listener.onStopped();
            }
        });
    }

    public void notifyResumed() {
        Log.e("ExoMediaPlayer", "MediaPlayer Resumed.");
        dispatchListenerEvent(new EventAction() {
            @Override
            public void dispatch(MediaPlayerListener listener) {
                listener.onResumed();
            }
        });
    }

    public void notifyWillPlay() {
        Log.e("ExoMediaPlayer", "MediaPlayer Will Play!");
        dispatchListenerEvent(new EventAction() {
            @Override
            public void dispatch(MediaPlayerListener listener) {
                listener.onWillPlay();
            }
        });
    }

    public void dispatchListenerEvent(EventAction action) {
        // Runs synchronously on the caller's thread in the order listeners were added,
        // eventListener first.
        for (MediaPlayerListener listener : listeners) {
            action.dispatch(listener);
        }
    }

    public void updateVideoSize() {
        // Does nothing until the size callback has reported both dimensions.
        if (videoWidth > 0 && videoHeight > 0) {
            float ratio = (float)videoHeight / videoWidth;
            ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // screenWidth is the portrait width, read once (configChanges keeps this view).
                // Example: a 1920x1080 video gives ratio 1.78, so with screenWidth 1080 the width
                // becomes 1920, filling the landscape screen. The height is left unchanged.
                layoutParams.width = (int) (screenWidth * ratio);
            }
            surfaceView.setLayoutParams(layoutParams);
        }
    }

    public final void applyKeepScreenOn(boolean isKeep) {
        // Covers edit mode, where initView returns before surfaceView is assigned.
        if (surfaceView != null) {
            surfaceView.setKeepScreenOn(isKeep);
        }
    }

}
