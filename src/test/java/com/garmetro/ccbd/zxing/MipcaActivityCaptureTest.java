/*
 * Robolectric tests of the code scanner: one test feeds it a generated picture through a fake
 * media store, the other a generated preview frame through the shadow camera. scan drives the
 * round trip a web page makes. The page asks for a scan, the scanner opens the album, and the
 * Gallery provider hands back the picture's file path. Once the scanner finishes, its result is
 * passed back to the page, which routes it. picture draws a QR code, or a blank image, into a
 * temporary PNG. The camera test fires the preview surface's callbacks itself, then delivers a
 * single frame whose luminance plane holds the code.
 */
package com.garmetro.ccbd.zxing;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.enroll.SearchActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import shared.app.base.zxing.camera.CameraManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: a code in a picked picture or a camera frame is decoded; its ccbd:// or web link is routed by the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {
    static {
        AppTestSupport.init();
    }

    /** The device's media store: the picked picture's file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance; scan sets it before each
         * album result, so each query returns that call's picture.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the URI, projection and selection: every query returns one row whose DATA
            // column holds path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedPictureCodeIsRouted() throws Exception {
        Activity login = AppTestSupport.loginAsNewUser("13800138541");
        shadowOf(login).getNextStartedActivity(); // Main
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Gives every media source 150 ms of playback, so ShadowMediaPlayer can load the scanner's
        // beep sound instead of rejecting an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0)); // the beep
        LinkWebActivity.launchUrl(login, "https://api.exam-service.example/h5/tools.html");
        LinkWebActivity page = Robolectric.buildActivity(LinkWebActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        assertTrue(scan(page, picture("ccbd://search?keyword=叉车")).isFinishing());
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("叉车", search.getStringExtra("search"));

        String web = "https://api.exam-service.example/h5/a.html";
        scan(page, picture(web));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(LinkWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(web, opened.getStringExtra("_URL"));

        // A blank picture decodes to nothing, so the scanner stays open and shows its dialog, and
        // scan forwards no result to the page.
        MipcaActivityCapture blank = scan(page, picture(null));
        assertFalse(blank.isFinishing());
        assertTrue(blank.resultDialog.isShowing());
        assertEquals("未发现二维码/条码", ((android.widget.TextView) blank.resultDialog.findViewById(R.id.dialog_text)).getText().toString());
    }

    /** The camera path: permission, the camera opened on the preview surface, a preview frame with a code. */
    @Test
    public void cameraFrameCodeIsReturned() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The fake holder does not create a surface by itself, so surfaceCreated is called on
        // every registered callback; this is what opens the camera and the capture handler.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertNotNull(scanner.getCaptureHandler());
        // The Camera the scanner opened is only held in a private field of CameraManager, so
        // reflection reads it from there.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square with the preview's height as its side, so it fits the frame; for a
        // 640 by 480 preview it is 480 by 480 in the left columns.
        BitMatrix code = new QRCodeWriter().encode("ccbd://scan-ok", BarcodeFormat.QR_CODE, size.height, size.height);
        // NV21 needs width times height luminance bytes plus half as many chroma bytes: 640 by 480
        // gives 307200 plus 153600, or 460800 bytes. The chroma bytes are left at zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2]; // NV21: the luminance plane comes first
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules are 0 and all else 255, including columns right of the code; the x
                // < size.height check comes first, so code.get is never asked for a column outside
                // the square.
                frame[y * size.width + x] = (byte) (x < size.height && code.get(x, y) ? 0 : 255);
            }
        }
        // Hands the frame to the preview callback the scanner registered; decoding finishes later,
        // so the test waits for the scanner to finish.
        shadowOf(camera).invokePreviewCallback(frame);
        AppTestSupport.await("the decoded frame", scanner::isFinishing);
        assertEquals("ccbd://scan-ok", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }

    /** The page asks for a scan; the album is picked with that picture; the result goes back to the page. */
    private static MipcaActivityCapture scan(LinkWebActivity page, File picture) {
        // The page starts the scanner for a result; that request is replayed to build the scanner
        // and later to return its result.
        page.scanResult();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, asked.intent).setup().get();
        // The album button starts a pick for a result, which is answered below instead of by a
        // real gallery.
        scanner.findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult album = shadowOf(scanner).getNextStartedActivityForResult();
        Gallery.path = picture.getAbsolutePath();
        shadowOf(scanner).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // Decoding completes asynchronously with one of two outcomes: the scanner finishes with a
        // result, or it shows its dialog because nothing was found.
        AppTestSupport.await("the decode", () -> scanner.isFinishing() || (scanner.resultDialog != null && scanner.resultDialog.isShowing()));
        if (scanner.isFinishing()) {
            // Only a finished scanner has a result, so only that case is passed back to the page
            // for routing.
            shadowOf(page).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        }
        return scanner;
    }

    /** A PNG with the text's QR code, or a blank one. */
    private static File picture(String text) throws Exception {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // A new 240 by 240 BitMatrix has no set modules, which gives an all-white picture. The
        // UTF-8 hint makes the Chinese keyword decode back to the same text.
        BitMatrix matrix = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("scan", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
