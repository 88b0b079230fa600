package com.garmetro.ccbd.media;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.common.ImageDetailActivity;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.common.SelectCityActivity;
import com.garmetro.ccbd.module.common.slide.SlideImageActivity;
import com.garmetro.ccbd.module.video.VideoPlayerActivity;
import com.garmetro.ccbd.module.video.bean.VideoBean;
import com.garmetro.ccbd.zxing.MipcaActivityCapture;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;

import d.j.a.g.b.resource.ResourceUriResolver;

@RunWith(RobolectricTestRunner.class)
public class MediaSmokeTest {

    @Test
    public void videoPlayerShowsFirstVideo() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        VideoBean bean = new Gson().fromJson(new InputStreamReader(ctx.getAssets().open("video/cdkssp_cc.json"), "UTF-8"), VideoBean.class);
        Intent intent = new Intent(ctx, VideoPlayerActivity.class);
        intent.putExtra("play_list", bean.getData());
        intent.putExtra("cur_item", 1);
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        java.lang.reflect.Field f = VideoPlayerActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        com.garmetro.ccbd.databinding.ActivityVideoPlayBinding binding = (com.garmetro.ccbd.databinding.ActivityVideoPlayBinding) f.get(a);
        assertEquals(bean.getData().get(1).getTitle(), binding.textView2.getText().toString());
        assertNotNull(binding.mediaPlayerFrame.getMediaPlayerFrame());
        assertEquals(5, binding.recyclerView.getAdapter().getItemCount());
        android.view.View play = binding.mediaPlayerFrame.findViewById(R.id.preview_play);
        assertEquals(android.view.View.VISIBLE, ((android.view.View) play.getParent().getParent()).getVisibility());
        play.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Another video of the list rebuilds the player on that video.
        binding.recyclerView.measure(0, 0);
        binding.recyclerView.layout(0, 0, 1080, 3000);
        binding.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(bean.getData().get(3).getTitle(), binding.textView2.getText().toString());
        com.elsavan.mediaplayer.widgets.MediaPlayerFrame player = binding.mediaPlayerFrame.getMediaPlayerFrame();
        com.elsavan.mediaplayer.base.VideoInfo info = new com.elsavan.mediaplayer.base.VideoInfo();
        info.setUrl(bean.getData().get(3).getUrl());
        info.setTitle(bean.getData().get(3).getTitle());
        player.play(info);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertEquals(android.view.View.GONE, player.overlayPanel.getVisibility());
        player.setFullscreen(true);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertTrue(player.onBackPressed());
        assertFalse(player.isFullscreen());
        player.pause();
        assertFalse(player.isPlaying());
    }

    @Test
    public void resolverFindsRawVideo() {
        ResourceUriResolver r = new ResourceUriResolver();
        r.setContext(RuntimeEnvironment.getApplication());
        assertNotNull(r.getUri("kms_3.3.1.3.mp4"));
        assertNull(r.getUri("nothing.mp4"));
    }

    @Test
    public void linkWebOpensAsset() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkWebActivity.class);
        intent.putExtra("_URL", "file:///android_asset/enroll/bktj.html");
        intent.putExtra("_TITLE", "报考条件");
        LinkWebActivity a = Robolectric.buildActivity(LinkWebActivity.class, intent).setup().get();
        assertNotNull(a.findViewById(R.id.details_web_view));
        // The page bridge: clipboard, picture slides and the scanner.
        a.YBClipboardPut("ccbd");
        android.content.ClipboardManager cm = (android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("ccbd", cm.getPrimaryClip().getItemAt(0).getText().toString());
        a.currentUrl = "file:///android_asset/enroll/bktj.html";
        a.YBSlide("图片", "file:///android_asset/images/share_sc_img.png|file:///android_asset/video/media/cdkssp_1.png", "file:///android_asset/video/media/cdkssp_1.png", "");
        Intent slide = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SlideImageActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals(1, slide.getIntExtra("image_index", -1));
        a.scanResult();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(10003, scan.requestCode);
    }

    @Test
    public void selectCityOpensWithLetterBarAndLocation() {
        SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        android.widget.ListView list = a.findViewById(R.id.city_listview);
        // The location row is the list's header.
        assertEquals(1, list.getHeaderViewsCount());
        assertNotNull(a.findViewById(R.id.hot_city_recycler));
        for (int i = 0; i < 50 && (a.filteredCities == null || a.filteredCities.isEmpty()); i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { break; }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertFalse(a.filteredCities.isEmpty());
        // Letter rows and cities, plus the location header.
        assertEquals(a.filteredCities.size() + 1, list.getAdapter().getCount());
        a.searchInput.setText(a.cities.get(0).getDiquName());
        assertFalse(a.searchResults.isEmpty());
        com.garmetro.ccbd.common.PCA chosen = a.searchResults.get(0);
        a.saveSelectedCity(chosen);
        assertTrue(a.isFinishing());
        assertEquals(String.valueOf(chosen.getPCA()), app.storage.ExamDbManager.getInstance().getAppVal("user_pca", null));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void scannerDecodesPickedImage() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(150, 0));
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode("ccbd://search?keyword=x", com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) bmp.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        java.io.FileOutputStream os = new java.io.FileOutputStream(f);
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
        os.close();
        org.robolectric.android.controller.ActivityController<MipcaActivityCapture> c = Robolectric.buildActivity(MipcaActivityCapture.class).setup();
        MipcaActivityCapture a = c.get();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        GalleryProvider.path = f.getAbsolutePath();
        Robolectric.buildContentProvider(GalleryProvider.class).create("media");
        a.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        for (int i = 0; i < 50 && !a.isFinishing(); i++) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue(a.isFinishing());
        Intent result = org.robolectric.Shadows.shadowOf(a).getResultIntent();
        assertEquals("ccbd://search?keyword=x", result.getStringExtra("result"));
    }

    @Test
    public void scannerOpens() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(150, 0));
        MipcaActivityCapture a = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        assertNotNull(a.getViewfinderView());
    }

    /** The gallery's media provider: one picked picture whose DATA column is a file path. */
    public static class GalleryProvider extends android.content.ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }
}
