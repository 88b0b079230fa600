/*
 * Robolectric tests send ccbd links, and one plain https link, through SchemeRouter.routeUrl from
 * a logged-in main screen, then read the intent, dialog or view that results. Before each test a
 * fresh main screen starts and its started-activity queue is drained, so every intent a test reads
 * comes from its own route. open routes a link, asserts the class of the next started activity and
 * returns the intent for further checks.
 */
package app.util;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.SubjectType;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.enroll.SearchActivity;
import com.garmetro.ccbd.module.exam.CtjAndCollectActivity;
import com.garmetro.ccbd.module.exam.ExamActivity;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.module.main.MainActivityTest;
import com.garmetro.ccbd.module.mine.AboutActivity;
import com.garmetro.ccbd.module.mine.FeedBackActivity;
import com.garmetro.ccbd.module.mine.MessageActivity;
import com.garmetro.ccbd.wxapi.WXPayEntryActivity;
import com.garmetro.ccbd.zxing.MipcaActivityCapture;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.tips.FloatView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.pay.ActivationCodeDialog;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: ccbd:// links through SchemeRouter, each documented route with its parameters, and the links it drops. */
@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {
    static {
        // Runs once when the class loads, before the first @Before method.
        AppTestSupport.init();
    }

    private MainActivity main;

    @Before
    public void loggedInMain() {
        main = MainActivityTest.startMain("13800138401", "32");
        // Drains the intents queued during startup; without this, open would read a startup intent
        // instead of the routed one.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // nothing before the links
        }
    }

    private Intent open(String url, Class<?> expected) {
        SchemeRouter.routeUrl(main, url);
        // Takes only the next intent, so a route that starts two screens leaves the second queued;
        // the URL is the assertion message, so a failure names the link.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(url, expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void screenRoutesOpenWithTheirParameters() {
        open("ccbd://about", AboutActivity.class);
        // Query values arrive decoded and typed: type=2 becomes the int extra 2.
        Intent feedback = open("ccbd://feedback?title=意见反馈&type=2&content=abc", FeedBackActivity.class);
        assertEquals("意见反馈", feedback.getStringExtra(FeedBackActivity.EXTRA_TITLE));
        assertEquals(2, feedback.getIntExtra(FeedBackActivity.EXTRA_TYPE, 0));
        open("ccbd://scan", MipcaActivityCapture.class);
        // The scan screen is started for a result, and its request code has to be 10003.
        assertEquals(10003, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertEquals("叉车", open("ccbd://search?keyword=叉车", SearchActivity.class).getStringExtra("search"));
        Intent web = open("ccbd://url/https://docs.example/page?title=T", LinkWebActivity.class);
        assertEquals("https://docs.example/page?title=T", web.getStringExtra("_URL"));
        assertEquals("T", web.getStringExtra("_TITLE"));
        // fsurl opens the same web screen with hide_header set to true.
        assertTrue(open("ccbd://fsurl/https://docs.example/f", LinkWebActivity.class).getBooleanExtra("hide_header", false));
        // A plain https link also opens the web screen, with the link unchanged.
        assertEquals("https://docs.example/a", open("https://docs.example/a", LinkWebActivity.class).getStringExtra("_URL"));
        // mk and km map to enum extras: sxlx gives the SXLX exam type and 608031 gives CC_608031.
        Intent exam = open("ccbd://exam?mk=sxlx&km=608031", ExamActivity.class);
        assertEquals(ExamType.EXAM_TYPE_SXLX, exam.getSerializableExtra("exam_type"));
        assertEquals(SubjectType.CC_608031, exam.getSerializableExtra("subject"));
        // zid zj2 gives sort id 2, the number after the zj prefix.
        Intent chapter = open("ccbd://exam?mk=zjlx&zid=zj2", ExamActivity.class);
        assertEquals(ExamType.EXAM_TYPE_ZJLX, chapter.getSerializableExtra("exam_type"));
        assertEquals(2, chapter.getIntExtra("exam_sortid", 0));
        assertEquals("scj", open("ccbd://exam?mk=scj", CtjAndCollectActivity.class).getStringExtra("mode"));
        assertEquals(2, open("ccbd://uc?model=msg&type=2", MessageActivity.class).getIntExtra("TYPE", 0));
        // The wx pay route reads prepayid from the JSON orderinfo, and successUrl ends up in
        // Variable.userToken, as the last assertion checks.
        Intent pay = open("ccbd://pay?type=wx&orderinfo={\"prepayid\":\"wx42\"}&successUrl=ok&failUrl=no", WXPayEntryActivity.class);
        assertEquals("wx42", pay.getStringExtra("prepayId"));
        assertEquals("ok", Variable.userToken);
    }

    @Test
    public void dialogRoutes() {
        SchemeRouter.routeUrl(main, "ccbd://paybox?product=sp"); // unpaid: every product is offered
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivationCodeDialog);
        // The dialog is there at once, but its plan list is filled in only after the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        // Collects every TextView's text in the dialog window, one per line, so the plan names can
        // be searched.
        String offered = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(offered, offered.contains("题库+视频套餐") && offered.contains("理论题库VIP") && offered.contains("实操视频VIP"));
        SchemeRouter.routeUrl(main, "ccbd://share?model=url&title=T&intro=I&url=https://share.example/x");
        // The share route keeps its dialog reachable through SchemeRouter.getDialog.
        assertTrue(SchemeRouter.getDialog().isShowing());
        assertEquals(3, SchemeRouter.getDialog().extraButtons.size()); // copy link, refresh, open in browser
        // The tip image is served by the test server so that the tip can load it.
        String img = ReplacementServer.baseUrl() + "/img/tip_float.png";
        SchemeRouter.routeUrl(main, "ccbd://tip?type=1&img=" + img + "&url=ccbd://about");
        // A type 1 tip adds a FloatView as the last child of the decor view.
        assertTrue(child((ViewGroup) main.getWindow().getDecorView()) instanceof FloatView);
        SchemeRouter.routeUrl(main, "ccbd://tip?type=2&img=" + img + "&url=ccbd://about&closeBtn=1");
        // A type 2 tip shows a dialog fragment tagged SchemeTip, which is added later, hence the
        // wait.
        AppTestSupport.await("the tip dialog", () -> main.getSupportFragmentManager().findFragmentByTag("SchemeTip") != null);
    }

    @Test
    public void gatedUnknownAndMalformedLinksAreDropped() {
        // None of these starts anything: a gated exam mode, a vip route, an unknown host, an empty
        // link and a tip with neither img nor url.
        for (String url : new String[]{"ccbd://exam?mk=mnks", "ccbd://vip?model=kqmj&sets=a", "ccbd://nothing?x=1",
                "ccbd://", "ccbd://tip?type=1"}) {
            SchemeRouter.routeUrl(main, url);
            assertNull(url, shadowOf(main).getNextStartedActivity());
        }
        // exam with no query falls back to starting the main screen.
        open("ccbd://exam", MainActivity.class); // no query: back to the main screen
        UserInfoDefault.logout(main);
        // After logout the about route must not open AboutActivity; other screens may still start,
        // so the loop rules out only AboutActivity.
        SchemeRouter.routeUrl(main, "ccbd://about");
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            assertTrue(!next.getComponent().getClassName().equals(AboutActivity.class.getName()));
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        // The loop condition stops at views that are not ViewGroups, so those add only their own
        // text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static View child(ViewGroup root) {
        // The last child is where a view just added to the root lands; ViewGroup.getChildAt
        // returns null when the root has no children.
        return root.getChildAt(root.getChildCount() - 1);
    }
}
