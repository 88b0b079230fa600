package app.share;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.module.main.MainActivityTest;
import com.garmetro.ccbd.module.mine.MineFragment;
import com.garmetro.ccbd.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J29: the share sheet (mine tab) hands the link it builds to WeChat, Weibo, QQ and Qzone, or says the app is missing. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    static {
        AppTestSupport.init();
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens the mine tab's share sheet, taps the button and returns the share screen's start. */
    static ShareDialog openSheet(MainActivity main) {
        MineFragment mine = (MineFragment) main.fragments.get(3);
        mine.shareLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ShareDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void weChatSessionTimelineAndFavouritesGetTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        install("com.tencent.mm");
        MainActivity main = MainActivityTest.startMain("13800290001", "32");
        main.findViewById(R.id.bottom_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // with the built-in order the second button shows 朋友圈 and the fifth 收藏
        int[] buttons = {R.id.share_dialog_wechat, R.id.share_dialog_qq, R.id.share_dialog_favorite};
        for (int scene = 0; scene < 3; scene++) {
            ShareDialog sheet = openSheet(main);
            sheet.findViewById(buttons[scene]).performClick();
            ShadowActivity.IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(WXEntryActivity.class.getName(), start.intent.getComponent().getClassName());
            Robolectric.buildActivity(WXEntryActivity.class, start.intent).setup();
            Intent[] sent = new Intent[1];
            AppTestSupport.await("the request to WeChat", () -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
                    sent[0] = next;
                }
                return sent[0] != null;
            });
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.fromBundle(sent[0].getExtras());
            assertEquals(scene, req.scene);
            assertEquals(sheet.shareUrl, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals(sheet.shareTitle.replace(" ", ""), req.message.title);
            assertEquals(scene == 0 ? sheet.shareText : "", req.message.description);
        }
    }
}
