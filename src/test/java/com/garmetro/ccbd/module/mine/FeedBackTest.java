/*
 * Tests the feedback screen from picking pictures through to what the server stores. The first
 * test picks three generated PNGs through the photo picker request and fills in the text. After
 * submitting, it waits for the screen to close and reads the last line of the server's feedback
 * log, checking the contact and the three image URLs. Each image must exist under its final object
 * path, and its staged copy must be gone. Committing the first image again must then fail. The
 * second test checks that empty text is refused and that the text is capped at 500 characters.
 */
package com.garmetro.ccbd.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import me.iwf.photopicker.PhotoPickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import app.observer.ObserverAdapter;
import app.util.ImageUploader;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: feedback with contact, text and three pictures (into the object store stand-in); empty text refused, text capped at 500. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void feedbackWithThreePicturesReachesTheServer() throws Exception {
        MineSupport.login("13800213024");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        FeedBackActivity feedback = MineSupport.start(FeedBackActivity.class);
        // Clicks the photo view of the first image cell, which opens the source choice; the album
        // row is clicked next.
        feedback.rvImages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photoView).performClick();
        MineSupport.clickInDialog("我的相册");
        ShadowActivity.IntentForResult pick;
        // Earlier screens may have queued for-result starts, so the loop discards requests until
        // it reaches the photo picker.
        do { // skip the starts of earlier screens
            pick = shadowOf(feedback).getNextStartedActivityForResult();
        } while (!PhotoPickerActivity.class.getName().equals(pick.intent.getComponent().getClassName()));
        // No pictures are chosen yet, so the picker may return all three allowed.
        assertEquals(3, pick.intent.getIntExtra("MAX_COUNT", 0));
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The red channel differs per picture (0, 40 and 80), so the three files have
            // different content.
            photos.add(picture("photo" + i + ".png", Color.rgb(40 * i, 90, 200)));
        }
        // receiveResult hands the picker's answer to the screen's onActivityResult under the
        // original request.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        AppTestSupport.await("the pictures", () -> feedback.imgPaths.size() == 3);
        assertEquals("3/3", feedback.tvImgNum.getText().toString());
        assertEquals(3, feedback.adapter.getItemCount());

        // The contact field is prefilled from the logged-in account.
        assertEquals("13800213024", feedback.contactEdit.getText().toString()); // the account's phone
        feedback.contentEdit.setText("第三题的解析有误");
        // Clicking this view submits the feedback, which uploads the pictures and then closes the
        // screen.
        feedback.findViewById(R.id.et_search).performClick();
        AppTestSupport.await("the screen closes after the upload", feedback::isFinishing);

        Path store = ReplacementServer.storeDir();
        Path kept = store.resolve("feedback.jsonl");
        // The upload and the post are asynchronous, so the test polls until the log exists and its
        // last line holds this feedback's text.
        AppTestSupport.await("the feedback", () -> Files.exists(kept) && lastLine(kept).contains("第三题的解析有误"));
        JsonObject sent = JsonParser.parseString(lastLine(kept)).getAsJsonObject();
        assertEquals("13800213024", sent.get("contact").getAsString());
        // The image URLs come as a single comma-joined string.
        String[] imgs = sent.get("imgs").getAsString().split(",");
        assertEquals(3, imgs.length);
        for (String img : imgs) {
            assertTrue(img, img.startsWith("https://images.example/bos_fb/"));
            // The final object path and the staged path under tmp share the same key, taken from
            // the URL after its host prefix. The picture must be present at the first and absent
            // from the second.
            Path object = store.resolve("bos/ccbd-images").resolve(img.substring("https://images.example/".length()));
            Path staged = store.resolve("bos/ccbd-images/tmp").resolve(img.substring("https://images.example/".length()));
            AppTestSupport.await("the picture kept under its final name", () -> Files.exists(object) && !Files.exists(staged));
            assertTrue(Files.size(object) > 0);
        }
        // committing one again: its staged copy is gone, so the store refuses and the caller hears of it
        Throwable[] refused = new Throwable[1];
        // Builds a one-entry JSON array whose n field holds the first image's key. The staged copy
        // is gone, so the commit must reach onError.
        ImageUploader.clearTmpImages("[{\"n\":\"" + imgs[0].substring("https://images.example/".length()) + "\"}]", true,
                new ObserverAdapter<String>() {
                    @Override
                    public void onError(Throwable e) {
                        refused[0] = e;
                    }
                });
        AppTestSupport.await("the refusal", () -> refused[0] != null);
    }

    @Test
    public void emptyTextIsRefusedAndLongTextIsCut() {
        MineSupport.login("13800213025");
        FeedBackActivity feedback = MineSupport.start(FeedBackActivity.class);
        feedback.contactEdit.setText("13800213025");
        feedback.findViewById(R.id.et_search).performClick();
        assertTrue(MineSupport.shows(feedback, "请输入您的宝贵建议"));
        assertFalse(feedback.isFinishing());

        feedback.contentEdit.setText("好");
        // One character plus 500 more makes 501. The field keeps only 500, and the counter reads
        // 500/500.
        feedback.contentEdit.getText().append(new String(new char[500]).replace('\0', 'a'));
        assertEquals(500, feedback.contentEdit.getText().length());
        assertEquals("500/500", feedback.contentNumInput.getText().toString());
    }

    /**
     * Reads the whole file and returns its last line. The IOException is wrapped in an unchecked
     * exception so the method can be called inside await lambdas.
     */
    private static String lastLine(Path file) {
        try {
            List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
            return lines.get(lines.size() - 1);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

        /**
         * Writes a 60 × 40 bitmap of one colour as a PNG into the cache directory and returns its
         * absolute path, as the picker's result list carries.
         */
        private static String picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
