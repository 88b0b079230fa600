/*
 * Plays one video from a list passed in through the launching intent and shows that list below the
 * player so another entry can be picked. onCreate reads the list, then fills the title texts,
 * hooks list clicks, configures the player and sizes it, in that order, since each step uses the
 * playList, adapter, videoInfos or player set by an earlier one. Playback starts only from the
 * player's play click, which passes a device check, a permission check, a connection check and a
 * mobile-data check before playing the entry at currentIndex. Picking another entry destroys the
 * player and sets up a fresh one; rotation switches the frame between full size and a 16:9 box;
 * sharing builds fixed parameters and opens a share activity chosen by type.
 */
package com.garmetro.ccbd.module.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.elsavan.mediaplayer.base.ShareType;
import com.elsavan.mediaplayer.base.VideoInfo;
import com.elsavan.mediaplayer.widgets.ExoMediaPlayer;
import com.elsavan.mediaplayer.widgets.MediaPlayerFrame;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.databinding.ActivityVideoPlayBinding;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.video.adapter.VideoListItemAdapter;
import com.garmetro.ccbd.module.video.bean.VideoBean;
import com.garmetro.ccbd.qqapi.QQShareActivity;
import com.garmetro.ccbd.qqapi.QQZoneShareActivity;
import com.garmetro.ccbd.wbapi.WBShareActivity;
import com.garmetro.ccbd.wxapi.WXEntryActivity;
import com.garmetro.ybalert.AlertView;

import app.util.AppUtils;
import app.util.DensityUtil;
import app.util.FileUtils;
import app.util.SchemeRouter;
import app.util.StatusBarUtil;
import app.util.ToastHelper;
import app.util.VipHelper;
import app.share.ShareDialog;
import app.core.alert.AlertDialogFragment;
import common.media.player.listener.PlayerListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频播放
 */

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Inflated in onCreate; every view in this screen is reached through it.
     */
    private ActivityVideoPlayBinding binding;

    /**
     * Taken from the binding's frame in initPlayer, destroyed and replaced on each list click, so
     * callbacks check it for null.
     */
    private MediaPlayerFrame player;
    /**
     * Built from playList in loadPlayList in the same order and size, so one index addresses both
     * lists.
     */
    private List<VideoInfo> videoInfos;
    /**
     * Index into both playList and videoInfos; starts from the "cur_item" extra and changes on
     * each list click.
     */
    private int currentIndex = 0;

    //开启wifi提示
    private AlertDialogFragment wifiAlert;

    /**
     * Created in loadPlayList; setItemClickListener needs it, so it must run after loadPlayList.
     */
    private VideoListItemAdapter adapter;

    /**
     * Read from the "play_list" extra; when absent the activity finishes and onCreate stops early.
     */
    private ArrayList<VideoBean.Data> playList;

    /**
     * The 16:9 portrait size computed in updatePlayer; the portrait branch of
     * onConfigurationChanged restores the frame to it.
     */
    private int playerWidth, playerHeight;

    /**
     * Non-fullscreen height of the media frame, set in initPlayer to 0.5625 times the screen
     * width, e.g. 720 px wide gives 405.
     */
    private int defaultHeight = 0;
    /**
     * Built on the first share click and reused afterwards.
     */
    private Dialog shareDialog;

    /**
     * Last mode applied by setFullscreen, so repeated orientation callbacks with the same mode do
     * no relayout.
     */
    private boolean fullscreen = false;


    /**
     * Plays the current entry directly on wifi or after the mobile-data prompt was confirmed;
     * otherwise only the prompt appears and its confirm button does the play.
     */
    private void checkMobileDataAndPlay() {
        if (!AppUtils.isWifiNetwork(context) && !Variable.mobileDataConfirmed) {
            // Once the user confirms, every later call in this app run skips the prompt and plays
            // directly; after cancel the prompt comes again.
            if (null == wifiAlert) {
                // The alert is built once and kept; its confirm handler reads currentIndex when
                // tapped, so it plays whichever entry is current then.
                AlertDialogFragment.AlertBuilder builder = new AlertDialogFragment.AlertBuilder();
                builder.setAlertViewListener(
                        new AlertDialogFragment.AlertViewListener() {
                            @Override
                            public void onCancel(AlertView alertView) {
                                alertView.dismiss();
                            }

                            @Override
                            public void onConfirm(AlertView alertView) {
                                alertView.dismiss();
                                Variable.mobileDataConfirmed = true;
                                player.play(videoInfos.get(currentIndex));
                            }
                        });
                wifiAlert = builder.build(
                        context, "温馨提示", "当前使用手机网络将耗费您的流量，是否继续？", "取消", "确定");
            }
            // Keeps a repeated play tap from showing the dialog fragment a second time while it is
            // already shown.
            if (!wifiAlert.isAdded()) {
                wifiAlert.show();
            }
        } else {
            player.play(videoInfos.get(currentIndex));
        }
    }

    /**
     * With no connection only a toast appears and nothing plays.
     */
    private void checkNetworkAndPlay() {
        if (AppUtils.isNetworkConnected()) {
            checkMobileDataAndPlay();
        } else {
            ToastHelper.createDefault(context).showText("当前网络似乎出了点问题");
        }
    }

    /**
     * Reads the list and start index (default 0) from the intent, sets up the list view and
     * converts each entry into a VideoInfo whose position is its index, e.g. the third entry gets
     * 2. A null list finishes the activity and leaves adapter and videoInfos unset.
     */
    public void loadPlayList() {
        playList = (ArrayList<VideoBean.Data>)getIntent().getSerializableExtra("play_list");
        int cur = getIntent().getIntExtra("cur_item", 0);
        currentIndex = cur;
        if (playList == null) {
            finish();
            return;
        }
        adapter = new VideoListItemAdapter(context, playList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Set before setAdapter so the first bind already marks the starting entry.
        adapter.selectedPosition = cur;

        binding.recyclerView.setAdapter(adapter);
        videoInfos = new ArrayList<>();
        int i = 0;
        for (VideoBean.Data np : playList) {
            VideoInfo video = new VideoInfo();
            video.setPosition(i++);
            video.setTitle(np.getTitle());
            video.setUrl(np.getUrl());
            video.setImageUrl(np.getImg());
            videoInfos.add(video);
        }
    }

    /**
     * On a click the steps run in order: switch index and title, destroy the old player, clear and
     * reattach the frame, take and configure a new player, then scroll the list so the entry is
     * centred.
     */
    public void setItemClickListener() {

        adapter.setListener(new VideoListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                currentIndex = position;
                updateTitle();
                if (player != null) {
                    player.destroy();
                    player = null;
                }
                // Clearing the frame first leaves only the new player's views in it after attach.
                binding.mediaPlayerFrame.removeAllViews();
                binding.mediaPlayerFrame.attach(VideoPlayerActivity.this);
                initPlayer();
                updatePlayer();
                scrollToItem(position);
            }
        });
    }


    /**
     * Hands the list to the player, sizes the frame and leaves the player stopped, showing the
     * current entry's preview image, at default height; nothing plays until the play click.
     */
    private void updatePlayer() {
        player.setVideoListData(videoInfos);
        // The shorter screen side is used, so a landscape start still yields the portrait box.
        if (Variable.screenWidth > Variable.screenHeight) {
            playerWidth = Variable.screenHeight;
        } else {
            playerWidth = Variable.screenWidth;
        }
        // For example 1080 wide gives 1080 * 0.5625 = 607.5, truncated to 607.
        playerHeight = (int)(playerWidth * 0.5625f);
        setViewSize(binding.frameLayout, playerWidth, playerHeight);

        if (player != null) {
            if (null != player.getTitleBar()) {
                View tb = player.getTitleBar().findViewById(R.id.video_top_bar);
                if (null != tb) {
                    ViewGroup.LayoutParams lp = tb.getLayoutParams();
                    // From API 23 the 44 dp bar is made taller by the status bar height, matching
                    // the transparent status bar set in onCreate; older devices get plain 44 dp.
                    if (Build.VERSION.SDK_INT >= 23) {
                        lp.height = DensityUtil.dip2px(context, 44f) + DensityUtil.getStatusBarHeight(context);
                    } else {
                        lp.height = DensityUtil.dip2px(context, 44f);
                    }
                    tb.setLayoutParams(lp);
                }
            }
            player.setTitle("");
            // An index outside the list skips setting the position and preview.
            if (currentIndex < videoInfos.size()) {
                player.setCurrentPosition(currentIndex);
                player.showPreview(videoInfos.get(currentIndex).getImageUrl());

            }
            player.stop();
            applyPlayerHeight(false);
        }

    }

    /**
     * Configures the player taken from the frame: no auto reload on error, no auto-next, no
     * auto-resume, preview on, and sharing on with six types that share() handles. Must run before
     * updatePlayer, which uses the player it sets.
     */
    private void initPlayer() {
        // Uses the screen width as it is now, unlike updatePlayer, which uses the shorter side.
        defaultHeight = (int)(Variable.screenWidth * 0.5625f);
        player = binding.mediaPlayerFrame.getMediaPlayerFrame();
        player.setAutoReloadWhenError(false);
        player.enablePreview();
        player.setAutoNext(false);
        player.setAutoResume(false);

        player.enableShare();

        List<ShareType> shareTypeList = new ArrayList<>();
        shareTypeList.add(ShareType.WX);
        shareTypeList.add(ShareType.PYQ);
        shareTypeList.add(ShareType.QQ);
        shareTypeList.add(ShareType.SC);
        shareTypeList.add(ShareType.ZONE);
        shareTypeList.add(ShareType.WB);
        player.setShareTypeData(shareTypeList);

        player.setPlayerListener(new PlayerListener() {
            @Override
            public void onReplay(int position) {
                // The position argument is ignored; the entry at currentIndex is replayed.
                player.play(videoInfos.get(currentIndex));
            }

            @Override
            public void onBackClick() {
                // When player.isFullscreen() is true, back is handled by the player and the activity stays
                // open.
                if (player.isFullscreen()) {
                    player.setFullscreen(false);
                } else {
                    finishWithAnim();
                }
            }

            @Override
            public void onPlayClick() {
                // A true device-limit result ends the click with nothing played; otherwise
                // permission decides between playing and routing to the pay page.
                if (VipHelper.checkDeviceLimit()) return;
                if (VipHelper.isCcspAllowed()) {
                    checkNetworkAndPlay();
                } else {
                    SchemeRouter.routeUrl(context, "ccbd://paybox");
                }
            }

            @Override
            public void onShareClick() {
                super.onShareClick();
                showShareDialog();
            }

            @Override
            public void onShareTypeClick(ShareType type) {
                super.onShareTypeClick(type);
                // Opens the share activity for the tapped type with the same fixed content as the
                // dialog.
                share(type);
            }

            @Override
            public void onBuffering() {

            }


            @Override
            public void onPlayError(ExoPlaybackException error) {
                super.onPlayError(error);
            }

            @Override
            public void onPlayFinish() {
                // Leaves fullscreen only when playback was still running; in every case the
                // preview image of the current entry is shown again.
                super.onPlayFinish();
                if (player.isPlaying()) {
                    player.stop();
                    if (player.isFullscreen()) {
                        player.setFullscreen(false);
                    }
                }
                player.showPreview(videoInfos.get(currentIndex).getImageUrl());
            }

            @Override
            public void onLoadFailed(int what, boolean error, String sec, ExoPlaybackException playbackException) {
                super.onLoadFailed(what, error, sec, playbackException);
            }

            @Override
            public void onPlayStopped() {
                super.onPlayStopped();
            }

            @Override
            public void onPlayResumed() {
                super.onPlayResumed();
            }

            @Override
            public void onPlayPaused() {
                super.onPlayPaused();
            }

            @Override
            public void onStartPlay() {
                super.onStartPlay();
            }


        });

        player.setShowNextVideo(false);
    }

    /**
     * Shows the current entry's title and subtitle; currentIndex must be within playList, and a
     * null entry leaves both texts as they were.
     */
    public void updateTitle() {
        // Nested scrolling is turned off on the list, which sits inside scrollView.
        binding.recyclerView.setNestedScrollingEnabled(false);

        VideoBean.Data np = playList.get(currentIndex);
        if (np != null) {
            binding.textView2.setText(np.getTitle());
            binding.textView1.setText(np.getSubtitle());
        }
    }


    /**
     * Replaces the view's layout params with fresh LinearLayout params, so any weight, gravity or
     * other margin set before is dropped.
     */
    public void setViewSize(View v, int width, int height) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.leftMargin = 0;
        lp.topMargin = 0;
        v.setLayoutParams(lp);
    }

    //scroll to have selected item at middle of scroll view
    public void scrollToItem(int position) {
        // The offset is the space above the list (title height + 24 dp, subtitle + 8 dp, then 65
        // dp) plus the item's top, minus half of the root height less 210 dp, minus another 40 dp.
        // At density 1 with title 30, subtitle 20, item top 400 and root 800: 147 + 400 - (590 / 2
        // - 40) = 292, scrolled over 750 ms.
        int diff = DensityUtil.dip2px(context, 210f);
        View v = binding.recyclerView.getChildAt(position);
        int itemHeight = v.getTop();
        int remain = binding.getRoot().getMeasuredHeight() - diff;
        int scrollY = binding.textView2.getMeasuredHeight() + DensityUtil.dip2px(context, 24f);
        scrollY += binding.textView1.getMeasuredHeight() + DensityUtil.dip2px(context, 8f);
        scrollY += DensityUtil.dip2px(context, 65f);

        scrollY = scrollY + itemHeight - (remain / 2 - DensityUtil.dip2px(context, 40f));
        binding.scrollView.scrollSmoothlyTo(0, scrollY, 750);
    }

    /**
     * Fills fixed share texts and a link; the image is copied from assets to the storage path on
     * first use and the copy is reused on later calls.
     */
    private void fillShareParams(Map<String, String> params) {
        params.put("dialog_stitle", "分享给好友");
        params.put("share_title", "叉车考试实操教学视频");
        params.put("share_text", "资深教练亲自示范，真实考场拍摄，考点难点全知道，拿证更快！");
        params.put("share_url", "https://share.example/tr7e");
        String fileName = "share_sc_img.png";
        String shareImage = FileUtils.getStoragePath(this) + File.separator + fileName;
        File shareImageFile = new File(shareImage);
        if (!shareImageFile.exists()) {
            try {
                FileUtils.copyStreamToFile(getAssets().open("images/" + fileName), shareImageFile);
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so a later share copies again.
                shareImageFile.delete();
            }
        }
        // The path is added only when the image file is present.
        if (shareImageFile.exists()) {
            params.put("share_image_url", shareImage);
        }
    }

    /**
     * A showing dialog is dismissed and shown again; its parameters come from the first call only.
     */
    private void showShareDialog() {
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (null == shareDialog) {
            HashMap<String, String> params = new HashMap<>();
            fillShareParams(params);
            shareDialog = new ShareDialog(context, params, null);
        }
        shareDialog.show();
    }

    /**
     * A call with the current mode returns at once.
     */
    private void setFullscreen(boolean fullscreen) {
        if (this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        applyPlayerHeight(fullscreen);
    }

    /**
     * Full mode stretches the media frame to MATCH_PARENT, otherwise it takes defaultHeight; an
     * ExoMediaPlayer also refits its video to the new size.
     */
    private void applyPlayerHeight(boolean isFull) {
        ViewGroup.LayoutParams playerLp = binding.mediaPlayerFrame.getLayoutParams();
        playerLp.height = isFull ? ViewGroup.LayoutParams.MATCH_PARENT : defaultHeight;
        binding.mediaPlayerFrame.setLayoutParams(playerLp);
        if (player instanceof ExoMediaPlayer) {
            ((ExoMediaPlayer)player).updateVideoSize();
        }
    }

    /**
     * Parameters are rebuilt per call, so a failed image copy is retried. The share image may be
     * null when the copy failed. WX, PYQ and SC open the same activity with wxModel 0, 1 and 2; QQ
     * and ZONE use title/summary/targetUrl/imageUrl keys; WB sends text, link and image only. Any
     * other type does nothing.
     */
    private void share(ShareType type) {
        Map<String, String> params = new HashMap<>();
        fillShareParams(params);
        String share_title = params.get("share_title");
        String share_text = params.get("share_text");
        String share_url = params.get("share_url");
        String share_image = params.get("share_image_url");
        if (ShareType.WX.equals(type)) {
            Intent intent = new Intent(context, WXEntryActivity.class);
            intent.putExtra("sentType", "web");
            intent.putExtra("title", share_title);
            intent.putExtra("sentText", share_text);
            intent.putExtra("url", share_url);
            intent.putExtra("wxModel", 0);
            intent.putExtra("shareImage", share_image);
            ((Activity)context).startActivityForResult(intent, 0);
            ((Activity)context).overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_slide_still);
        } else if (ShareType.PYQ.equals(type)) {
            Intent intent = new Intent(context, WXEntryActivity.class);
            intent.putExtra("sentType", "web");
            // PYQ sends an empty title, unlike WX and SC.
            intent.putExtra("title", "");
            intent.putExtra("sentText", share_text);
            intent.putExtra("url", share_url);
            intent.putExtra("wxModel", 1);
            intent.putExtra("shareImage", share_image);
            ((Activity)context).startActivityForResult(intent, 0);
            ((Activity)context).overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_slide_still);
        } else if (ShareType.QQ.equals(type)) {
            Intent intent = new Intent(context, QQShareActivity.class);
            intent.putExtra("title", share_title);
            intent.putExtra("summary", share_text);
            intent.putExtra("targetUrl", share_url);
            intent.putExtra("imageUrl", share_image);
            ((Activity)context).startActivityForResult(intent, 0);
            ((Activity)context).overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_slide_still);
        } else if (ShareType.SC.equals(type)) {
            Intent intent = new Intent(context, WXEntryActivity.class);
            intent.putExtra("sentType", "web");
            intent.putExtra("title", share_title);
            intent.putExtra("sentText", share_text);
            intent.putExtra("url", share_url);
            intent.putExtra("wxModel", 2);
            intent.putExtra("shareImage", share_image);
            ((Activity)context).startActivityForResult(intent, 0);
            ((Activity)context).overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_slide_still);
        } else if (ShareType.ZONE.equals(type)) {
            Intent intent = new Intent(context, QQZoneShareActivity.class);
            intent.putExtra("title", share_title);
            intent.putExtra("summary", share_text);
            intent.putExtra("targetUrl", share_url);
            intent.putExtra("imageUrl", share_image);
            ((Activity)context).startActivityForResult(intent, 0);
            ((Activity)context).overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_slide_still);
        } else if (ShareType.WB.equals(type)) {
            Intent intent = new Intent(context, WBShareActivity.class);
            intent.putExtra("shareText", share_text);
            intent.putExtra("shareUrl", share_url);
            intent.putExtra("shareImage", share_image);
            ((Activity)context).startActivityForResult(intent, 0);
            ((Activity)context).overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_slide_still);
        }

    }

    @Override
    public void onBackPressed() {
        // When player.onBackPressed() returns true, the press ends here and the activity is not closed.
        if (player != null && player.onBackPressed()) {
            return;
        }
        // Reached when there is no player or the player did not consume the press.
        finishWithAnim();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape fills the screen and uses a plain 44 dp top bar; portrait restores the box
        // from updatePlayer and the status-bar-aware bar height. Other orientation values change
        // nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            setFullscreen(true);
            setViewSize(binding.frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (player != null && player.getTitleBar() != null) {
                View tb = player.getTitleBar().findViewById(R.id.video_top_bar);
                if (null != tb) {
                    ViewGroup.LayoutParams lp = tb.getLayoutParams();
                    lp.height = DensityUtil.dip2px(context, 44f);
                    tb.setLayoutParams(lp);
                }
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            setFullscreen(false);
            setViewSize(binding.frameLayout, playerWidth, playerHeight);
            if (player != null && player.getTitleBar() != null) {
                View tb = player.getTitleBar().findViewById(R.id.video_top_bar);
                if (null != tb) {
                    ViewGroup.LayoutParams lp = tb.getLayoutParams();
                    if (Build.VERSION.SDK_INT >= 23) {
                        lp.height = DensityUtil.dip2px(context, 44f) + DensityUtil.getStatusBarHeight(context);
                    } else {
                        lp.height = DensityUtil.dip2px(context, 44f);
                    }
                    tb.setLayoutParams(lp);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding exists before setContentView, which uses its root.
        binding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this, false);

        setContentView(binding.getRoot());

        // loadPlayList may finish the activity; the check below then stops setup so no null
        // adapter or list is touched.
        loadPlayList();
        if (playList == null) {
            return;
        }
        updateTitle();
        setItemClickListener();
        initPlayer();
        // After setup the player is stopped at default height until the user taps play.
        updatePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != player) {
            // Releases the player; a list click may have replaced it, so this destroys whichever
            // one is current.
            player.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != player) {
            // Playback pauses when the activity leaves the foreground; with auto-resume off, the
            // user restarts it.
            player.pause();
        }
    }

    @Override
    public void onClick(View view) {

    }


}
