/*
 * Drives three picture screens with real images from the replacement server. The single-picture
 * viewer is zoomed by a double tap and closed by a single tap. The sliding gallery shows its
 * index, total and title as pages change and saves the current page's picture; the mini gallery
 * pages and closes. Saving is checked three ways: the file in the token folder named by the URL's
 * MD5, the media scanner broadcast for that file, and a MediaStore insert with that display name.
 */
package com.garmetro.ccbd.module.common;

import android.app.Application;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.common.slide.SlideImageActivity;
import com.garmetro.ccbd.module.common.slide.SlideImageMiniActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.util.CryptoUtil;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: one picture zoomed and closed by a tap; galleries paged with their counter; a picture saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewersTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void zoomPageAndSave() {
        Application app = RuntimeEnvironment.getApplication();
        String a = ReplacementServer.baseUrl() + "/img/banner_bm.png", b = ReplacementServer.baseUrl() + "/img/banner_sc.png";
        ImageDetailActivity one = Robolectric.buildActivity(ImageDetailActivity.class,
                new Intent(app, ImageDetailActivity.class).putExtra("photo_url", a)).setup().get();
        // The picture arrives over the network on another thread, so the test waits for the
        // drawable before measuring.
        AppTestSupport.await("the picture", () -> one.mPhotoView.getDrawable() != null);
        // Scale is read from the image matrix, so it reflects the zoom the view applies and not
        // its layout size.
        float before = scale(one.mPhotoView);
        long t = SystemClock.uptimeMillis();
        tap(one.mPhotoView, t);
        // The second tap comes 100 ms after the first, inside the double-tap timeout, so the pair
        // counts as a double tap; the scale must then exceed 1.5 times the start.
        tap(one.mPhotoView, t + 100); // double tap: zoom in
        assertTrue(scale(one.mPhotoView) > before * 1.5f);
        // Running the clock past the double-tap window keeps the next tap from pairing with the
        // earlier ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(one.mPhotoView, SystemClock.uptimeMillis()); // one tap: close
        // A single tap is confirmed only once the double-tap timeout has passed, so the clock is
        // moved forward again before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(one.isFinishing());

        SlideImageActivity slide = Robolectric.buildActivity(SlideImageActivity.class, new Intent(app, SlideImageActivity.class)
                .putExtra("image_urls", new String[]{a, b, a}).putExtra("image_index", 1).putExtra("image_title", "图集")).setup().get();
        // image_index is zero-based: index 1 of three pictures shows 2 and /3.
        assertEquals("2", slide.indexView.getText().toString());
        assertEquals("/3", slide.totalView.getText().toString());
        assertEquals("图集", slide.titleView.getText().toString());
        slide.viewPager.setCurrentItem(2);
        assertEquals("3", slide.indexView.getText().toString());
        slide.viewPager.setCurrentItem(1);
        slide.findViewById(R.id.download).performClick();
        // Expected path: the token folder, then the MD5 of URL b (the page shown at index 1), then
        // .png; the same name is the display name checked below.
        String saved = Variable.sqhToken + CryptoUtil.md5(b) + ".png";
        // The save finishes asynchronously, so the scan broadcast for that exact file URI is
        // awaited before the file is checked.
        AppTestSupport.await("the gallery told of the saved picture", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && ("file://" + saved).equals(i.getDataString())));
        assertTrue(new File(saved).exists());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().stream().anyMatch(insert ->
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())
                        && (CryptoUtil.md5(b) + ".png").equals(insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME))));

        SlideImageMiniActivity mini = Robolectric.buildActivity(SlideImageMiniActivity.class, new Intent(app, SlideImageMiniActivity.class)
                .putExtra("image_urls", new String[]{a, b})).setup().get();
        // Without an image_index extra the mini gallery starts at the first picture.
        assertEquals("1", mini.indexView.getText().toString());
        assertEquals("/2", mini.totalView.getText().toString());
        mini.viewPager.setCurrentItem(1);
        assertEquals("2", mini.indexView.getText().toString());
        mini.findViewById(R.id.close).performClick();
        assertTrue(mini.isFinishing());
    }

    private static float scale(View view) {
        float[] values = new float[9];
        ((android.widget.ImageView) view).getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void tap(View view, long time) {
        // Taps land at the view's centre, with down and up 50 ms apart, well under the long-press
        // timeout.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
