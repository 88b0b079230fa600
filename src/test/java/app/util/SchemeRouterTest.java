package app.util;

import android.content.Intent;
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
        AppTestSupport.init();
    }

    private MainActivity main;

    @Before
    public void loggedInMain() {
        main = MainActivityTest.startMain("13800138401", "32");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // nothing before the links
        }
    }

    private Intent open(String url, Class<?> expected) {
        SchemeRouter.routeUrl(main, url);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(url, expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void screenRoutesOpenWithTheirParameters() {
        open("ccbd://about", AboutActivity.class);
        Intent feedback = open("ccbd://feedback?title=意见反馈&type=2&content=abc", FeedBackActivity.class);
        assertEquals("意见反馈", feedback.getStringExtra(FeedBackActivity.EXTRA_TITLE));
        assertEquals(2, feedback.getIntExtra(FeedBackActivity.EXTRA_TYPE, 0));
        open("ccbd://scan", MipcaActivityCapture.class);
        assertEquals(10003, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertEquals("叉车", open("ccbd://search?keyword=叉车", SearchActivity.class).getStringExtra("search"));
        Intent web = open("ccbd://url/https://docs.example/page?title=T", LinkWebActivity.class);
        assertEquals("https://docs.example/page?title=T", web.getStringExtra("_URL"));
        assertEquals("T", web.getStringExtra("_TITLE"));
        assertEquals("https://docs.example/a", open("https://docs.example/a", LinkWebActivity.class).getStringExtra("_URL"));
        Intent exam = open("ccbd://exam?mk=sxlx&km=608031", ExamActivity.class);
        assertEquals(ExamType.EXAM_TYPE_SXLX, exam.getSerializableExtra("exam_type"));
        assertEquals(SubjectType.CC_608031, exam.getSerializableExtra("subject"));
        assertEquals("scj", open("ccbd://exam?mk=scj", CtjAndCollectActivity.class).getStringExtra("mode"));
        assertEquals(2, open("ccbd://uc?model=msg&type=2", MessageActivity.class).getIntExtra("TYPE", 0));
        Intent pay = open("ccbd://pay?type=wx&orderinfo={\"prepayid\":\"wx42\"}&successUrl=ok&failUrl=no", WXPayEntryActivity.class);
        assertEquals("wx42", pay.getStringExtra("prepayId"));
        assertEquals("ok", Variable.userToken);
    }

    @Test
    public void dialogRoutes() {
        SchemeRouter.routeUrl(main, "ccbd://paybox?product=sp");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivationCodeDialog);
        SchemeRouter.routeUrl(main, "ccbd://share?model=url&title=T&intro=I&url=https://share.example/x");
        assertTrue(SchemeRouter.getDialog().isShowing());
        assertEquals(3, SchemeRouter.getDialog().extraButtons.size()); // copy link, refresh, open in browser
        String img = ReplacementServer.baseUrl() + "/img/tip_float.png";
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("DBG top=" + AppUtils.getTopActivity());
        SchemeRouter.routeUrl(main, "ccbd://tip?type=1&img=" + img + "&url=ccbd://about");
        ViewGroup d = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < d.getChildCount(); i++) System.out.println("DBG child " + d.getChildAt(i));
        assertTrue(child((ViewGroup) main.getWindow().getDecorView()) instanceof FloatView);
        SchemeRouter.routeUrl(main, "ccbd://tip?type=2&img=" + img + "&url=ccbd://about&closeBtn=1");
        AppTestSupport.await("the tip dialog", () -> main.getSupportFragmentManager().findFragmentByTag("SchemeTip") != null);
    }

    @Test
    public void gatedUnknownAndMalformedLinksAreDropped() {
        for (String url : new String[]{"ccbd://exam?mk=mnks", "ccbd://vip?model=kqmj&sets=a", "ccbd://nothing?x=1",
                "ccbd://", "ccbd://tip?type=1"}) {
            SchemeRouter.routeUrl(main, url);
            assertNull(url, shadowOf(main).getNextStartedActivity());
        }
        open("ccbd://exam", MainActivity.class); // no query: back to the main screen
        UserInfoDefault.logout(main);
        SchemeRouter.routeUrl(main, "ccbd://about");
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            assertTrue(!next.getComponent().getClassName().equals(AboutActivity.class.getName()));
        }
    }

    private static View child(ViewGroup root) {
        return root.getChildAt(root.getChildCount() - 1);
    }
}
