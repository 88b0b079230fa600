/*
 * Tests the update check on the About screen against the server's version answer. Before each test
 * a fresh account logs in. In the first test the local build is set below the server's, so the red
 * dot shows and a click brings up the version prompt. Confirming downloads an APK, which must
 * match the served bytes; a notification is posted, the installer is started, and a later
 * broadcast starts it again. The first test then checks that an automatic check inside the prompt
 * cycle leaves the saved prompt time alone. The second test checks that, with no newer build, the
 * screen says so and no dialog is created.
 */
package com.garmetro.ccbd.module.mine;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import app.dialog.ConfirmDialog;
import app.util.DateUtils;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: the update check from About: a newer build on the server prompts and downloads the APK with a notification. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    static {
        AppTestSupport.init();
    }

    @Before
    public void login() {
        // Logs in a separate account before each test, so the two tests do not share a user.
        MineSupport.login("13800213022");
    }

    @Test
    public void newerVersionIsPromptedAndDownloaded() throws Exception {
        // The build number is set before AboutActivity starts, because the red dot checked just
        // after the start depends on it.
        Variable.buildNumber = "0"; // an older build than the server's 1
        AboutActivity about = MineSupport.start(AboutActivity.class);
        // Robolectric keeps app files outside its external storage root, which FileProvider's external-path needs.
        ShadowEnvironment.setExternalStorageDirectory(about.getExternalFilesDir(null).toPath().getParent().getParent().getParent().getParent());
        assertEquals(View.VISIBLE, about.updateRedDot.getVisibility());
        about.findViewById(R.id.rl_update).performClick();
        AppTestSupport.await("the prompt from the version answer", () -> about.updateDialog != null && about.updateDialog.isShowing());
        ConfirmDialog prompt = about.updateDialog;
        assertEquals("V1.0.0", prompt.titleView.getText().toString());

        prompt.confirmButton.performClick();
        // The extra confirmation appears only on a mobile network, so the test clicks it only when
        // it is shown.
        if (MineSupport.shows(about, "我是土豪")) {
            MineSupport.clickInDialog("我是土豪"); // on a mobile network
        }
        // The test takes the prompt's closing as the end of the download, then compares the saved
        // file.
        AppTestSupport.await("the download", () -> !prompt.isShowing());
        File apk = new File(about.getExternalFilesDir("Download"), "ccbd.apk");
        byte[] served;
        // Reads the same path from the server, so the file on disk can be compared with it byte
        // for byte.
        try (InputStream in = new URL(ReplacementServer.baseUrl() + "/download/ccbd.apk").openStream()) {
            served = new java.io.DataInputStream(in).readAllBytes();
        }
        assertTrue(Arrays.equals(served, Files.readAllBytes(apk.toPath())));
        NotificationManager nm = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download notification is posted under id 1001.
        assertNotNull(shadowOf(nm).getNotification(1001));
        Intent install = MineSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // tapping the finished download's notification opens the installer again
        about.sendBroadcast(new Intent("DOWNLOAD_BTOAD_ACTION"));
        assertEquals("application/vnd.android.package-archive", MineSupport.nextStarted().getType());

        // an automatic check within the tip cycle (7 minutes) shows nothing and keeps the last prompt time
        String earlier = DateUtils.format(new Date(System.currentTimeMillis() - 3 * 60000L), "yyyy-MM-dd HH:mm:ss");
        about.saveLastUpdateTime(earlier);
        about.handleUpdateCheck(1);
        assertEquals(earlier, app.storage.ExamDbManager.getInstance().getAppVal("app_last_update_time", null));
    }

    @Test
    public void noNewerVersionSaysSo() {
        AboutActivity about = MineSupport.start(AboutActivity.class);
        // Without a lowered build number there is no red dot, and the click gives only a message,
        // so updateDialog stays null.
        assertEquals(View.GONE, about.updateRedDot.getVisibility());
        about.findViewById(R.id.rl_update).performClick();
        assertTrue(MineSupport.shows(about, "已是最新版本"));
        assertNull(about.updateDialog);
    }
}
