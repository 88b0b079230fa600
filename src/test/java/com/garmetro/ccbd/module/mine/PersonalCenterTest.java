/*
 * Drives the personal centre end to end in one test: a new user logs in, picks a sex from an
 * action sheet, sets an avatar through an album pick and a crop whose results the test feeds back
 * itself, enters refused and then accepted nicknames in EditActivity, and logs out. Each
 * asynchronous save is awaited before the next step, so the steps depend on this order. clickRow
 * and find locate rows by exact text, and png writes the real 40×40 PNG files that the avatar
 * steps read.
 */
package com.garmetro.ccbd.module.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.login.LoginActivity;
import com.garmetro.ccbd.util.UserInfoDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: personal centre — sex, avatar from the album (crop, upload), nickname through EditActivity, log out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    static {
        // Runs once when the class loads, so the shared test setup exists before the runner starts
        // any test.
        AppTestSupport.init();
    }

    @Test
    public void editProfileThenLogOut() throws IOException {
        AppTestSupport.loginAsNewUser("13700137000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalCenterActivity pc = Robolectric.buildActivity(PersonalCenterActivity.class, new Intent()).setup().get();

        pc.findViewById(R.id.sex_layout).performClick();
        // The sex row opens an action sheet, and the choice is saved asynchronously, so the label
        // is awaited rather than read at once.
        clickRow("女");
        AppTestSupport.await("the sex saved", () -> "女".equals(pc.sexText.getText().toString()));

        pc.findViewById(R.id.avatar_layout).performClick();
        clickRow("我的相册");
        // The album pick must use request code 3; the same code is passed back on the next lines.
        assertEquals(3, shadowOf(pc).getNextStartedActivityForResult().requestCode);
        File picked = png(new File(pc.getCacheDir(), "picked.png"));
        // No gallery runs here, so the album's answer is delivered directly as a file Uri to the
        // PNG just written.
        pc.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(pc).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The activity names the crop's target file in the intent's "output" extra, and the test
        // writes a PNG there itself.
        png(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath())); // the crop app writes its output
        // The result carries null data, so the upload can only come from the output file written
        // above.
        pc.onActivityResult(crop.requestCode, Activity.RESULT_OK, null);
        File stored = ReplacementServer.storeDir().resolve("uploads/avatar/" + UserInfoDefault.getSqh()).toFile();
        String before = UserInfoDefault.getAvatarUrl();
        // before is read ahead of the wait so a changed avatar URL is detectable; the upload must
        // also have reached the server's uploads/avatar/<sqh> file.
        AppTestSupport.await("the avatar upload", () -> stored.length() > 0 && !before.equals(UserInfoDefault.getAvatarUrl()));

        pc.findViewById(R.id.nickname_layout).performClick();
        // Building EditActivity from the very intent the row started hands it that intent's
        // extras.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(pc).getNextStartedActivity()).setup().get();
        assertEquals("", edit.editText.getText().toString()); // the masked phone must be replaced
        // Each pair holds an input and the message it must produce; the second input is 16
        // characters, one over the limit.
        String[][] refused = {{"", "没有输入昵称请重新填写"}, {"一二三四五六七八九十一二三四五六", "昵称长度不超过15个字符"},
                {"139****0000", "输入的昵称无效，请重新输入"}};
        for (String[] r : refused) {
            edit.editText.setText(r[0]);
            edit.save_tv.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(r[1], find(edit.getWindow().getDecorView(), r[1]) != null); // the code's toast on the screen
        }
        // A back press at this point must leave the edit screen open.
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        edit.editText.setText("叉车小王");
        edit.save_tv.performClick();
        AppTestSupport.await("the nickname saved", edit::isFinishing);
        assertEquals("叉车小王", pc.nicknameText.getText().toString());

        pc.findViewById(R.id.logout_text).performClick();
        clickRow("退出登录");
        // Advances 300 ms of main-looper time so delayed logout work runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(UserInfoDefault.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(pc).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the row of the action sheet on show that reads text. */
    static void clickRow(String text) {
        // Uses the latest dialog, which must be showing; an absent row makes find return null and
        // the click throw.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        find(sheet.getWindow().getDecorView(), text).performClick();
    }

    static View find(View v, String text) {
        // Exact match through contentEquals on the CharSequence, depth first in child order;
        // unlike MineSupport.find it ignores visibility.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static File png(File f) throws IOException {
        // Creates the parent folder, such as the crop output's, when it is missing.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument has no effect; the file only needs to
            // decode as an image.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
