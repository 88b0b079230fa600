/*
 * Tests the settings and About screens, each after MineSupport.login has reset the databases and
 * logged in a new user. The settings test writes a file into the user's folder, checks the shown
 * cache size, clears it through the confirmation dialog, and follows the agreement, privacy and
 * About rows by inspecting the intents they start. The About test checks the version label, the
 * copy row's clipboard and toast, and the phone row's call intent.
 */
package com.garmetro.ccbd.module.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.common.LinkWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: settings (cache size, clearing after the confirmation, agreement and privacy pages) and About. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutTest {
    static {
        com.garmetro.ccbd.AppTestSupport.init();
    }

    @Before
    public void login() {
        // Runs before each test, so every test starts from fresh databases, cleared statics and a
        // logged-in user.
        MineSupport.login("13800213001");
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenThePages() throws Exception {
        // Written under the user's folder so the settings screen counts it in the cache size.
        File cached = new File(Variable.userSqh, "cached.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3000]);
        SettingActivity settings = MineSupport.start(SettingActivity.class);
        // 3000 bytes / 1024 = 2.9297, so the label must begin with 2.93.
        com.garmetro.ccbd.AppTestSupport.await("the cache size", () -> settings.cacheSizeText.getText().toString().startsWith("2.93"));

        settings.findViewById(R.id.clear_cache_layout).performClick();
        // The click only opens the confirmation; the file must still be there until it is
        // confirmed.
        assertTrue(cached.exists());
        MineSupport.clickInDialog("确定");
        assertFalse(cached.exists());
        assertEquals("0.0B", settings.cacheSizeText.getText().toString());
        assertTrue(MineSupport.shows(settings, "已清除缓存"));

        settings.findViewById(R.id.agreement_layout).performClick();
        // nextStarted idles the main looper first, then takes the next started intent; the page's
        // address travels in the "_URL" extra.
        Intent page = MineSupport.nextStarted();
        assertEquals(LinkWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("_URL").contains("/doc/agreement.php"));
        settings.findViewById(R.id.secret_policy_layout).performClick();
        assertTrue(MineSupport.nextStarted().getStringExtra("_URL").contains("/doc/secret.php"));
        settings.findViewById(R.id.about_layout).performClick();
        assertEquals(AboutActivity.class.getName(), MineSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionCopiesAndCalls() throws Exception {
        AboutActivity about = MineSupport.start(AboutActivity.class);
        PackageInfo info = about.getPackageManager().getPackageInfo(about.getPackageName(), 0);
        // The label joins versionName and versionCode with a dot.
        assertEquals(info.versionName + "." + info.versionCode, about.versionText.getText().toString());

        about.findViewById(R.id.rl_email).performClick();
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("contact@app-mail.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(MineSupport.shows(about, "内容复制成功"));

        // Granted just before the phone row is clicked, so the row starts an ACTION_CALL intent at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        about.findViewById(R.id.rl_phone).performClick();
        Intent call = MineSupport.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());
    }
}
