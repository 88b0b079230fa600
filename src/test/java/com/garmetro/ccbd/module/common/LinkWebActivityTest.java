/*
 * Tests the in-app web page screen through a shadow of the system WebView that records each URL
 * and header map passed to loadUrl and fires the callbacks a real load would. The tests cover how
 * outside links resolve to the screen, the headers and user agent a page gets after login, and
 * each bridge call a page makes under the name success. They also cover the welcome dialog's
 * agreement links, the file chooser's camera and album paths with runtime permissions, and a PDF
 * link served from an extra asset package. Tests that touch the cached preferences or
 * FileProvider's static cache clear them so state does not leak.
 */
package com.garmetro.ccbd.module.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.common.slide.SlideImageActivity;
import com.garmetro.ccbd.module.common.slide.SlideImageMiniActivity;
import com.garmetro.ccbd.module.welcome.WelcomeActivity;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.zxing.MipcaActivityCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.storage.ExamDbManager;
import app.util.CryptoUtil;
import app.util.PrefsUtil;
import server.ReplacementServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: in-app web pages (X5 falls back to the system WebView here): headers and UA, the page bridge, file input,
 * agreement and privacy, a bundled PDF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LinkWebActivityTest.RecordingWebView.class)
public class LinkWebActivityTest {
    static {
        AppTestSupport.init();
    }

    /** The system WebView, keeping every URL it was told to load with its headers; a page (not a script) arrives. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Both lists grow in step, one entry per loadUrl call, so an index into urls matches the
         * same index into headers.
         */
        final List<String> urls = new ArrayList<>();
        final List<Map<String, String>> headers = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
            urls.add(url);
            headers.add(additionalHttpHeaders);
            // Script URLs get the no-page callbacks, so running script in a page does not look
            // like a new page load to the activity's client.
            if (url.startsWith("javascript:")) {
                performNoPageLoadClientCallbacks();
            } else {
                performSuccessfulPageLoadClientCallbacks();
            }
            // Calling the base shadow keeps its own record of the last URL and headers too.
            super.loadUrl(url, additionalHttpHeaders);
        }

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // The one-argument form records a null header map, so a test reading headers for such
            // a load gets null.
            loadUrl(url, null);
        }
    }

    /** Opens the page the way the app's screens do; returns it. */
    private static LinkWebActivity open(Activity from, String url) {
        // launchUrl only starts an intent; the activity is then built from the intent it left on
        // the caller's shadow.
        LinkWebActivity.launchUrl(from, url);
        return Robolectric.buildActivity(LinkWebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static RecordingWebView web(LinkWebActivity page) {
        // Only the system WebView is shadowed and recorded, so a page using the X5 core would
        // leave nothing to check.
        assertFalse(page.webView.getIsX5Core());
        return Shadow.extract(page.webView.getView());
    }

    /** A link of the app's pages opened from outside loads in the in-app browser; a ccbd:// link is not sent there. */
    @Test
    public void outsideLinkLoadsInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/doc/agreement.php"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        // The manifest must route a browsable https link of this package to LinkWebActivity, while
        // the ccbd scheme below must resolve to nothing.
        assertEquals(LinkWebActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        LinkWebActivity page = Robolectric.buildActivity(LinkWebActivity.class, link).setup().get();
        // Built from the bare VIEW intent, the screen loads the intent's data URL unchanged as its
        // first load.
        assertEquals("https://docs.example/doc/agreement.php", web(page).urls.get(0));
        link = new Intent(Intent.ACTION_VIEW, Uri.parse("ccbd://about")).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(app.getPackageName());
        assertNull(app.getPackageManager().resolveActivity(link, 0));
    }

    /** A page loads with the app's headers and UA; what it calls on window.success: clipboard, pictures, scan, share, VIP, pay, close. */
    @Test
    public void pageWithAppHeadersAndItsBridge() {
        // Account headers need a logged-in user; the main screen that login started is drained so
        // the web page is the next started activity.
        Activity login = AppTestSupport.loginAsNewUser("13800138531");
        shadowOf(login).getNextStartedActivity(); // Main
        String url = "https://api.exam-service.example/h5/vip.html?_ait=easy";
        LinkWebActivity page = open(login, url);
        RecordingWebView web = web(page);
        assertEquals(url, web.urls.get(0));
        Map<String, String> sent = web.headers.get(0);
        assertEquals(UserInfoDefault.getSqh(), sent.get("Garmetro-Appinfo-SQH"));
        assertEquals(UserInfoDefault.getSqhKey(), sent.get("Garmetro-Appinfo-SQHKEY"));
        // The app-info header is only required to be longer than 20 characters, not checked
        // against a fixed value.
        assertTrue(sent.get("Garmetro-Appinfo").length() > 20);
        assertEquals("http://com.garmetro.ccbd/", sent.get("referer"));
        assertEquals("0", sent.get("Garmetro-WX"));
        String ua = ((WebView) page.webView.getView()).getSettings().getUserAgentString();
        // The text after the package name in the user agent is not pinned.
        assertTrue(ua, ua.startsWith("MozillaMobile/10.17 ") && ua.contains("com.garmetro.app/1.0 (Garmetro) RBBrowser/1.0.1 com.garmetro.ccbd/"));
        shadowOf(Looper.getMainLooper()).idle(); // the page arrives: its metas and title are asked for
        // The title is fetched through the bridge by a javascript: URL, which the shadow records
        // like any other load.
        assertTrue(web.urls.contains("javascript:window.success.setWebTitle(document.title);"));

        // The shadow keeps the objects given to addJavascriptInterface; the activity registered
        // itself under success.
        LinkWebActivity bridge = (LinkWebActivity) web.getJavascriptInterface("success");

        bridge.YBClipboardPut("ABC123");
        // The read answers through the named callback, which runs on the main looper, so the
        // looper is idled before the last recorded URL is checked.
        bridge.YBClipboardGet("onPaste");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onPaste(\"ABC123\");", web.urls.get(web.urls.size() - 1));

        String a = ReplacementServer.baseUrl() + "/img/banner_bm.png", b = ReplacementServer.baseUrl() + "/img/banner_sc.png";
        // Pictures are passed as one pipe-separated string and the third argument selects one: b
        // is second, so image_index is 1.
        bridge.YBSlide("图集", a + "|" + b, b, "");
        Intent slide = shadowOf(page).getNextStartedActivity();
        assertEquals(SlideImageActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals(2, slide.getStringArrayExtra("image_urls").length);
        assertEquals(1, slide.getIntExtra("image_index", -1));
        bridge.YBSlideMini("", a, "", "");
        assertEquals(SlideImageMiniActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        bridge.scanResult();
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is started for a result under request code 10003, where its answer must come
        // back.
        assertEquals(10003, scan.requestCode);

        bridge.yb_share();
        assertTrue(page.shareDialog.isShowing());
        // Dismissed so the open dialog does not sit over the later steps.
        page.shareDialog.dismiss();

        bridge.YBSaveImg(b);
        // Same naming rule as the gallery save: token folder, MD5 of the URL, .png.
        File saved = new File(Variable.sqhToken + CryptoUtil.md5(b) + ".png");
        AppTestSupport.await("the saved picture", saved::exists);

        String vipKey = "yb_vip_info_" + UserInfoDefault.getSqh();
        // Seeding a stale value and waiting for it to change shows that yb_vip_auth fetched the
        // VIP data again and stored it under this user's key.
        ExamDbManager.getInstance().putValue(vipKey, "stale");
        bridge.yb_vip_auth();
        AppTestSupport.await("the VIP refresh", () -> !"stale".equals(ExamDbManager.getInstance().getAppVal(vipKey, null)));

        // With this argument the payment callback must finish the page.
        bridge.paySuccess("T1001_close");
        assertTrue(page.isFinishing());
    }

    /** The start screen's agreement and privacy links open pages; a file input offers camera or album. */
    @Test
    public void agreementPagesAndFileInput() {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen shows its terms dialog on setup; the first TextView there with
        // spanned text holds the links.
        TextView text = linkText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Spanned links = (Spanned) text.getText();
        String[] pages = {"agreement.php", "secret.php"};
        ClickableSpan[] spans = links.getSpans(0, links.length(), ClickableSpan.class);
        LinkWebActivity page = null;
        // The first two clickable spans are taken as agreement then privacy, in that order; each
        // click starts a page that is built here from the welcome screen's next intent.
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(text);
            page = Robolectric.buildActivity(LinkWebActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
            RecordingWebView web = web(page);
            assertTrue(web.urls.get(0), web.urls.get(0).startsWith("https://docs.example/doc/" + pages[i]));
            assertNull(web.headers.get(0).get("Garmetro-Appinfo-SQH")); // an outside host gets no account headers
        }

        // Both permissions are granted up front, so taking a photo can start the camera without
        // asking.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        final Uri[][] chosen = new Uri[1][];
        // The callback stores in chosen whatever the page would receive; the chooser params are
        // null.
        page.chromeClient.onShowFileChooser(page.webView, value -> chosen[0] = value, null);
        assertTrue(page.chooserDialog.isShowing());
        page.chooserDialog.findViewById(R.id.tv_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        page.chooserDialog.findViewById(R.id.tv_select_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        // The album is started under request code 4; its result is fed back through the shadow,
        // and the picked URI must reach the callback as its only element.
        assertEquals(4, album.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/12");
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, chosen[0][0]);
    }

    /** With storage granted but not the camera, 拍照 asks for the camera, opens it once, and the photo it wrote reaches the page. */
    @Test
    public void takePhotoAsksForTheCameraOpensItOnceAndReturnsThePhoto() {
        PrefsUtil.prefs = null; // the app records its permission asks there: drop an earlier test's
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear(); // and an earlier app's folders
        Application app = RuntimeEnvironment.getApplication();
        // Only storage is granted, so the take-photo item must request the camera permission
        // first.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        LinkWebActivity page = Robolectric.buildActivity(LinkWebActivity.class,
                new Intent().putExtra("_URL", "https://docs.example/doc/agreement.php")).setup().get();
        final Uri[][] chosen = new Uri[1][];
        page.chromeClient.onShowFileChooser(page.webView, value -> chosen[0] = value, null);
        page.chooserDialog.findViewById(R.id.tv_take_photo).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.CAMERA"}, asked.requestedPermissions);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // The grant is set before the result is replayed, as the system would have done; 0 is
        // PERMISSION_GRANTED.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowActivity.IntentForResult> cameras = new ArrayList<>();
        // Every started-for-result intent is drained and the camera ones kept, so a camera started
        // both by the click and by the permission result would show up as two.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
            if ("android.media.action.IMAGE_CAPTURE".equals(started.intent.getAction())) {
                cameras.add(started);
            }
        }
        // A null data intent is what the camera returns after writing to the output URI, so the
        // page must hand back its own cameraImageUri.
        shadowOf(page).receiveResult(cameras.get(0).intent, Activity.RESULT_OK, null); // it wrote EXTRA_OUTPUT
        PrefsUtil.prefs = null; // leave neither to the next test
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Asserted after the cleanup, so a failure here still leaves a clean state for the next
        // test.
        assertEquals(1, cameras.size());
        assertArrayEquals(new Uri[]{page.cameraImageUri}, chosen[0]);
    }

    /** A link to a PDF among the app's assets is copied out and opened in the reader; back closes the reader. */
    @Test
    public void bundledPdfOpensInTheReader() throws Exception {
        LinkWebActivity page = Robolectric.buildActivity(LinkWebActivity.class,
                new Intent().putExtra("_URL", "https://docs.example/doc/agreement.php")).setup().get();
        // Only the header and end marker, enough bytes for an exact comparison of the copy.
        byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes("UTF-8");
        File apk = File.createTempFile("assets", ".apk"); // one more asset package holding docs/rules.pdf
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/docs/rules.pdf"));
            zip.write(pdf);
        }
        // addAssetPath is hidden AssetManager API, so it is called by reflection to add the
        // package to this activity's assets.
        ReflectionHelpers.callInstanceMethod(page.getAssets(), "addAssetPath", ClassParameter.from(String.class, apk.getPath()));

        // The asset URL is intercepted instead of loaded: the file must be copied into the user
        // folder as pdfFile.pdf and shown in the reader inside pdfContainer.
        page.pageClient.shouldOverrideUrlLoading(page.webView, "file:///android_asset/docs/rules.pdf");
        File copy = new File(Variable.userSqh + "pdfFile.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(copy.toPath()));
        assertEquals(page.pdfContainer, page.pdfReaderView.getParent());
        // The reader's first child shows the file's name.
        assertEquals("pdfFile.pdf", ((TextView) page.pdfReaderView.getChildAt(0)).getText().toString());
        // Back closes the reader first, removing it from the container and clearing the field, and
        // leaves the page open.
        page.onBackPressed();
        assertNull(page.pdfReaderView);
        assertEquals(0, page.pdfContainer.getChildCount());
        assertFalse(page.isFinishing());
    }

    /** The dialog's text with links in it. */
    private static TextView linkText(View view) {
        // Depth first: the first TextView whose text is Spanned wins, so text views holding plain
        // strings are passed over.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = linkText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
