/*
 * Covers the video tab and the player screen, plus a question whose picture is a video. The first
 * test logs into Main, checks the tab's banner and its three pages, opens a video from the first
 * page's grid, and walks the player through the pay box, the mobile-data prompt (cancel, then
 * confirm), playback of a bundled asset, switching videos from the play list, full screen and
 * sharing, then recreates Main to check the restored pages. The second test points a question at
 * an mp4 name and checks that ExamView hands MediaPlayer the matching raw resource once its
 * surface exists.
 */
package com.garmetro.ccbd.module.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elsavan.mediaplayer.widgets.ExoMediaPlayer;
import com.elsavan.mediaplayer.widgets.MediaPlayerFrame;
import com.elsavan.mediaplayer.widgets.YbMediaPlayerFrame;
import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.common.SelectCityActivity;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.widget.ExamView;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.module.main.MainActivityTest;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.wxapi.WXEntryActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonParser;

import java.util.EnumSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.core.alert.AlertDialogFragment;
import app.storage.ExamDbManager;
import app.ui.pay.ActivationCodeDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: the video tab (banner, city, three pages) and the player: pay box for a non-VIP user, then play, list, full screen, share. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    static {
        // Runs once when the class loads, before any test, so the shared setup is in place.
        AppTestSupport.init();
    }

    @Test
    public void tabPagesAndPlayer() {
        Variable.mobileDataConfirmed = false; // app-wide: a confirmed prompt of an earlier test would skip it
        MainActivity main = MainActivityTest.startMain("13800138521", "31"); // Shanghai has the spoken-test page
        main.findViewById(R.id.bottom_video).performClick();
        VideoMainFragment tab = (VideoMainFragment) main.fragments.get(2);
        // The banner loads asynchronously, so it is awaited until exactly one valid banner is
        // present.
        AppTestSupport.await("the banner", () -> tab.binding.bannerView.validBanners.size() == 1);
        assertEquals(3, tab.pageAdapter.getCount());
        // The first two pages list 5 videos each; the third uses a separate adapter with 2 items.
        assertEquals(5, tab.fragments.get(0).videoAdapter.getItemCount());
        assertEquals(5, tab.fragments.get(1).videoAdapter.getItemCount());
        assertEquals(2, tab.fragments.get(2).kstAdapter.getItemCount()); // 故障诊断, 维护与保养
        tab.binding.titleText.performClick();
        assertEquals(SelectCityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecyclerView grid = tab.fragments.get(0).binding.video2;
        // A RecyclerView creates no view holders until it is measured and laid out; a 1080×3000
        // layout makes position 1 available to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 3000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        VideoPlayerActivity page = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        YbMediaPlayerFrame frame = page.findViewById(R.id.media_player_frame);
        TextView title = page.findViewById(R.id.item_message_tv);
        // The inner player is fetched again after switching videos below, rather than reusing this
        // reference.
        MediaPlayerFrame player = frame.getMediaPlayerFrame();
        assertEquals("绕桩行驶", title.getText().toString());

        player.findViewById(R.id.preview_play).performClick(); // not paid: the pay box
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivationCodeDialog);
        assertFalse(player.isPlaying());

        ExamDbManager.getInstance().putJsonValue("yb_vip_info_" + UserInfoDefault.getSqh(),
                JsonParser.parseString("{\"data\":{\"product\":[\"ccsp\"]}}")); // test-only: videos paid
        player.findViewById(R.id.preview_play).performClick(); // on mobile data: the prompt; 取消 plays nothing
        AppTestSupport.await("the mobile-data prompt", () -> page.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment") != null);
        ((AlertDialogFragment) page.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment")).getAlertDialog().cancelButton.performClick();
        AppTestSupport.await("the prompt closed", () -> page.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment") == null);
        assertFalse(player.isPlaying());
        player.findViewById(R.id.preview_play).performClick(); // asked again
        AppTestSupport.await("the mobile-data prompt", () -> page.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment") != null);
        ((AlertDialogFragment) page.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment")).getAlertDialog().confirmButton.performClick();
        SimpleExoPlayer exo = ((ExoMediaPlayer) player).exoPlayer;
        // The duration stays TIME_UNSET until the media is prepared, so a known duration shows the
        // bundled file was actually read.
        AppTestSupport.await("the shipped video read", () -> exo.getDuration() != C.TIME_UNSET);
        assertEquals("asset:///video/media/cdkssp_2.mp4", exo.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.isPlaying());

        RecyclerView list = page.findViewById(R.id.play_list_rv); // the play list: another video
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        // Row 3 of the play list must bring up the title of item 3 in the first page's list, so
        // both lists share one order.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(tab.fragments.get(0).videoList.get(3).getTitle(), title.getText().toString());
        MediaPlayerFrame next = frame.getMediaPlayerFrame();

        next.findViewById(R.id.player_fullscreen_btn).performClick();
        // Full screen is requested as landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        next.findViewById(R.id.player_share_btn).performClick(); // full screen: the player's share panel
        RecyclerView targets = next.findViewById(R.id.share_rv);
        targets.measure(0, 0);
        targets.layout(0, 0, 1080, 400);
        targets.findViewHolderForAdapterPosition(0).itemView.performClick(); // WeChat friends
        // Sharing starts WXEntryActivity and passes the link in the "url" extra.
        Intent shared = shadowOf(page).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), shared.getComponent().getClassName());
        assertEquals("https://share.example/tr7e", shared.getStringExtra("url"));
        // In full screen, a back press only leaves full screen; the screen must stay open.
        page.onBackPressed();
        assertFalse(next.isFullscreen());
        assertFalse(page.isFinishing());

        // the system recreates the screen: the restored pages keep their three contents
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        // A separate Main is built from the same intent, and its video tab is selected and the
        // looper idled so the tab's pages exist before recreate().
        shown.get().findViewById(R.id.bottom_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown.recreate();
        Set<VideoMainFragment.VideoType> types = EnumSet.noneOf(VideoMainFragment.VideoType.class);
        // The video tab's fragment sits under tag "f2"; each restored child adds its videoType,
        // and equality with allOf means every type came back.
        for (Fragment restored : shown.get().getSupportFragmentManager().findFragmentByTag("f2").getChildFragmentManager().getFragments()) {
            types.add(((VideoFragment) restored).videoType);
        }
        assertEquals(EnumSet.allOf(VideoMainFragment.VideoType.class), types);
    }

    /** A question whose picture is a video (tp "*.mp4") plays the raw resource the app ships for it. */
    @Test
    public void questionVideoPlaysShippedRawResource() throws Exception {
        // Pointing question a3006's tp at an mp4 name makes ExamView treat its picture as a video.
        ExamDbManager.getInstance().getPrimaryDb().execSQL("update app_exam_base set tp = ? where BaseID = ?",
                new Object[]{"kms_3.3.1.3.mp4", "a3006"});
        // ShadowMediaPlayer needs media info for any data source; this gives every source a 1000
        // ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A plain FragmentActivity hosts the view, so no app screen is involved.
        ExamView view = new ExamView(host);
        view.setExamData(new ExamData("a3006", 0, 1, "", "", "", "", "", 1));
        assertEquals(View.VISIBLE, view.videoSurface.getVisibility());
        SurfaceHolder holder = shadowOf(view.videoSurface).getFakeSurfaceHolder();
        // The fake surface holder does not call its callbacks itself, so surfaceCreated is invoked
        // by hand to let the view attach its player.
        for (SurfaceHolder.Callback callback : shadowOf(view.videoSurface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The file name kms_3.3.1.3.mp4 maps to R.raw.kms_3_3_1_3: dots become underscores and the
        // extension is dropped.
        Uri raw = Uri.parse("android.resource://" + host.getPackageName() + "/" + R.raw.kms_3_3_1_3);
        assertEquals(DataSource.toDataSource(host, raw), shadowOf(view.mediaPlayer).getDataSource());
    }
}
