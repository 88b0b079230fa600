/*
 * Robolectric tests drive the share sheet end to end. They register fake installed apps in the
 * shadow package manager, open the sheet from the mine tab or through ccbd share links, and tap a
 * channel by its label. Then they build the share screen that was started and read back the
 * request it sends to the target app. The static helpers are shared by all tests and idle the main
 * looper before they read dialogs or views.
 */
package app.share;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.module.main.MainActivityTest;
import com.garmetro.ccbd.module.mine.MineFragment;
import com.garmetro.ccbd.qqapi.QQShareActivity;
import com.garmetro.ccbd.qqapi.QQZoneShareActivity;
import com.garmetro.ccbd.wbapi.WBShareActivity;
import com.garmetro.ccbd.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import app.util.SchemeRouter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: the share sheet (mine tab, web pages) hands the link or picture it builds to WeChat, Weibo, QQ and Qzone, or says the app is missing. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    static {
        // Runs once when the class loads, before any test method.
        AppTestSupport.init();
    }

    /**
     * Only the package name is set, which is enough for later lookups of that package to find it.
     */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static MainActivity mineTab(String phone) {
        // Starts the main screen logged in, clicks the mine tab and idles so the fragment's views
        // exist before a test uses them.
        MainActivity main = MainActivityTest.startMain(phone, "32");
        main.findViewById(R.id.bottom_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the mine tab's share sheet and taps the channel with this label. */
    static ShareDialog share(MainActivity main, String label) {
        ((MineFragment) main.fragments.get(3)).shareLayout.performClick();
        // The click only queues the sheet; tap idles the looper before it looks the sheet up.
        return tap(label);
    }

    /** Taps the channel with this label on the share sheet (it orders them by use). */
    static ShareDialog tap(String label) {
        // Idling first makes a dialog shown by a posted click or route the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        // Hidden buttons are skipped, so a label matches only a channel the sheet actually shows;
        // the first visible match is clicked.
        for (TextView button : new TextView[]{sheet.wechatButton, sheet.qqButton, sheet.momentsButton, sheet.weiboButton,
                sheet.favoriteButton, sheet.qzoneButton}) {
            if (button.isShown() && label.equals(button.getText().toString())) {
                button.performClick();
                return sheet;
            }
        }
        // A missing channel fails the test here instead of returning null to the caller.
        throw new AssertionError("no " + label + " on the share sheet");
    }

    /** The WXEntryActivity the sheet started sends its request to WeChat: the request as WeChat reads it. */
    static SendMessageToWX.Req weChatRequest(MainActivity main) {
        // The sheet starts WXEntryActivity for a result; setup then runs its create, start and
        // resume so it sends its request.
        ShadowActivity.IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WXEntryActivity.class.getName(), start.intent.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, start.intent).setup();
        // A one-element array lets the lambda keep the intent it polls for.
        Intent[] sent = new Intent[1];
        // Each check takes the next started intent off the application's queue, so intents for
        // other packages are consumed until one for com.tencent.mm appears.
        AppTestSupport.await("the request to WeChat", () -> (sent[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(sent[0].getComponent().getPackageName()));
        // Rebuilds the request from the intent extras the way WeChat reads them.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(sent[0].getExtras());
        return req;
    }

    @Test
    public void weChatSessionTimelineAndFavouritesGetTheLinkOrPicture() throws Exception {
        install("com.tencent.mm");
        MainActivity main = mineTab("13800290001");
        String[] labels = {"微信", "朋友圈", "收藏"};
        // Scenes 0, 1 and 2 follow the order of the labels, so each label is checked against the
        // scene number WeChat receives.
        for (int scene = 0; scene < 3; scene++) {
            ShareDialog sheet = share(main, labels[scene]);
            SendMessageToWX.Req req = weChatRequest(main);
            assertEquals(scene, req.scene);
            assertEquals(sheet.shareUrl, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            // The title WeChat gets is the sheet title with its spaces removed.
            assertEquals(sheet.shareTitle.replace(" ", ""), req.message.title);
            // Only scene 0 carries the share text as description; scenes 1 and 2 get an empty
            // string.
            assertEquals(scene == 0 ? sheet.shareText : "", req.message.description);
        }

        // a web page's picture share (60 wide), with its link thumbnail (20 wide): each channel gets the picture
        File picture = new File(main.getFilesDir(), "result.png"), thumb = new File(main.getFilesDir(), "thumb.png");
        // The distinct widths let the decoded width tell the picture from the thumbnail; PNG
        // ignores the quality of 100.
        for (File file : new File[]{picture, thumb}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(file == picture ? 60 : 20, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        for (int scene = 0; scene < 3; scene++) {
            // The paths go in unencoded: img is the thumbnail, and shareDataUrl is the picture
            // that has to be sent.
            SchemeRouter.routeUrl(main, "ccbd://share?title=t&shareType=img&img=" + thumb + "&shareDataUrl=" + picture);
            tap(labels[scene]);
            SendMessageToWX.Req req = weChatRequest(main);
            assertEquals(scene, req.scene);
            byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
            // The label is the assertion message, so a failure names the channel; a width of 60
            // means the picture, not the thumbnail, went out.
            assertEquals(labels[scene], 60, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
        }
    }

    /** A page's mini-program share whose picture is missing: the WeChat screen's worker thread gets through and the screen closes. */
    @Test
    public void miniProgramShareWithoutItsPictureStillCloses() {
        install("com.tencent.mm");
        MainActivity main = MainActivityTest.startMain("13800290004", "32");
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing picture decodes to nothing, as on a device
        // directshare with model wxxcx starts WXEntryActivity at once, with no sheet, and img
        // points at a file that was never written.
        SchemeRouter.routeUrl(main, "ccbd://directshare?model=wxxcx&title=t&xcxid=gh_1&xcxPath=pages%2Findex&img="
                + new File(main.getFilesDir(), "missing.png"));
        // Read from the application's started-activity queue rather than the main activity's.
        Intent start = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), start.getComponent().getClassName());
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, start).setup().get();
        // Passes once the WeChat screen reports that it is finishing.
        AppTestSupport.await("the mini program share to finish", wx::isFinishing);
    }

    @Test
    public void weiboQqAndQzoneGetTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers a Weibo SDK service answering the identity action in the default category, so
        // the SDK's check for an installed client finds one.
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.SdkService");
        IntentFilter identity = new IntentFilter("com.sina.weibo.action.sdkidentity");
        identity.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(weibo);
        shadowOf(app.getPackageManager()).addIntentFilterForService(weibo, identity);
        // QQ is installed by package name only, and WeChat is left out of this test.
        install("com.tencent.mobileqq");
        MainActivity main = mineTab("13800290002");

        ShareDialog sheet = share(main, "微博");
        // Builds the Weibo share screen from the intent the sheet started for a result.
        WBShareActivity wb = Robolectric.buildActivity(WBShareActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // peek leaves the intent queued, so the next step can take it.
        AppTestSupport.await("the Weibo share", () -> shadowOf(wb).peekNextStartedActivityForResult() != null);
        WeiboMultiMessage message = new WeiboMultiMessage();
        Intent toWeibo = shadowOf(wb).getNextStartedActivityForResult().intent;
        // The intent has to resolve to the Weibo SDK's transit activity, so it is addressed the
        // way the SDK expects.
        assertEquals("com.sina.weibo.sdk.share.ShareTransActivity", app.getPackageManager().resolveActivity(toWeibo, 0).activityInfo.name);
        // Reads the message back from the extras as the receiving side of the SDK would.
        message.readFromBundle(toWeibo.getExtras());
        assertEquals(sheet.shareText, message.textObject.text);
        assertEquals(sheet.shareUrl, ((WebpageObject) message.mediaObject).actionUrl);

        // The two labels open different screens, but both send to the QQ package with targetUrl,
        // title and summary extras.
        for (String label : new String[]{"QQ", "QQ空间"}) {
            sheet = share(main, label);
            Class<? extends Activity> screen = label.equals("QQ") ? QQShareActivity.class : QQZoneShareActivity.class;
            Activity qq = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
            AppTestSupport.await("the request to QQ", () -> shadowOf(qq).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult request = shadowOf(qq).getNextStartedActivityForResult();
            assertEquals("com.tencent.mobileqq", request.intent.getPackage());
            assertEquals(sheet.shareUrl, request.intent.getStringExtra("targetUrl"));
            assertEquals(sheet.shareTitle, request.intent.getStringExtra("title"));
            assertEquals(sheet.shareText, request.intent.getStringExtra("summary"));
            // Returning RESULT_OK for that request makes the screen finish, which the next
            // assertion checks.
            shadowOf(qq).receiveResult(request.intent, Activity.RESULT_OK, null);
            assertTrue(qq.isFinishing());
        }

        // a picture share that its caller sets after building the sheet: QQ gets the local copy of the remote picture
        sheet = new ShareDialog(main, java.util.Collections.singletonMap("share_image_url", "https://img.example/p.png"), null);
        sheet.useImageShare = true;
        // Calls the channel handler by its key instead of tapping a button.
        sheet.onShareChannelClicked("kShareToQQ");
        String picture = shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("imageUrl");
        // The path must lie under the app's external files directory and end in .png; the path
        // itself is the failure message.
        assertTrue(picture, picture.startsWith(main.getExternalFilesDir(null).getPath()) && picture.endsWith(".png"));
    }

    @Test
    public void withoutTheAppsTheSheetWeChatAndQqSaySo() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = mineTab("13800290003");
        // Clearing the dialog record means the null check below proves the click showed no sheet
        // at all.
        ShadowDialog.reset();
        ((MineFragment) main.fragments.get(3)).shareLayout.performClick();
        assertTrue(ShadowDialog.getLatestDialog() == null);
        // The message has to be found among the main screen's views after idling.
        assertTrue(shows(main, "您没有安装任何分享应用哦~"));

        // a page's direct share to WeChat, then to QQ
        for (String[] c : new String[][]{{"wxsession", "操作失败，没有安装微信客户端"}, {"qq", "分享失败，没有安装QQ客户端"}}) {
            // Each direct share starts its screen at once; the screen finds the app missing, shows
            // the message and finishes.
            SchemeRouter.routeUrl(main, "ccbd://directshare?model=" + c[0] + "&title=t&url=https%3A%2F%2Fshare.example%2Fapp");
            Class<? extends Activity> type = c[0].equals("qq") ? QQShareActivity.class : WXEntryActivity.class;
            Intent start = shadowOf(app).getNextStartedActivity();
            assertEquals(type.getName(), start.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, start).setup().get();
            assertTrue(shows(screen, c[1]));
            assertTrue(screen.isFinishing());
            // No activity starts after the message, so nothing was sent to the missing app.
            assertTrue(shadowOf(app).getNextStartedActivity() == null);
        }
    }

    static boolean shows(Activity activity, String text) {
        // Idling first applies posted view changes before the window's view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView(), text);
    }

    static boolean find(View view, String text) {
        // A depth-first search that stops at the first TextView whose text equals the target; for
        // views that are not ViewGroups the loop runs zero times.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (find(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
