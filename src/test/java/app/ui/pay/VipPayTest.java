package app.ui.pay;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.module.main.MainActivityTest;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.wxapi.WXPayEntryActivity;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.event.NamedValue;
import app.storage.ExamDbManager;
import app.util.SchemeRouter;
import app.util.VipHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: the buy sheet lists the plans; pay URL, Alipay and WeChat Pay all end unpaid; a code is refused; the VIP gates. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    static {
        AppTestSupport.init();
    }

    /** Catches the pay results the app posts to its web page. */
    public static class PayResults {
        public Object alipay;

        @Subscribe
        public void onEvent(NamedValue value) {
            if ("ALIPAY_PAY_REFRESH_WEB".equals(value.name)) alipay = value.value;
        }
    }

    @Test
    public void unpaidUserBuysNothingAndGatesStayClosed() {
        MainActivity main = MainActivityTest.startMain("13500135000", "32");
        AppTestSupport.await("the VIP answer", () -> VipHelper.getVipInfo() != null);
        assertFalse(VipHelper.hasAnyVip() || VipHelper.isCctkAllowed() || VipHelper.isCcspAllowed());

        SchemeRouter.routeUrl(main, "ccbd://paybox");
        ActivationCodeDialog sheet = (ActivationCodeDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, ((RecyclerView) sheet.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        sheet.findViewById(R.id.textView4).performClick(); // buy the selected plan: the server gives no pay URL

        sheet.findViewById(R.id.textView7).performClick(); // the activation-code tab
        ((TextView) sheet.findViewById(R.id.editText)).setText("ABC123");
        TextView verdict = sheet.findViewById(R.id.textView3);
        AppTestSupport.await("the code lookup", () -> verdict.getText().length() > 0);
        assertEquals("激活码无效", verdict.getText().toString());
        assertFalse(sheet.findViewById(R.id.textView1).isClickable());

        PayResults results = new PayResults();
        EventBus.getDefault().register(results);
        SchemeRouter.routeUrl(main, "ccbd://pay?type=alipay&orderinfo=order-1");
        AppTestSupport.await("the Alipay result", () -> results.alipay != null);
        EventBus.getDefault().unregister(results);
        assertEquals("6001", results.alipay);
        assertTrue(sheet.isShowing()); // by now the pay-URL answer (asked first) is in: no cashier page opened
        while (shadowOf(main).peekNextStartedActivity() != null) {
            assertFalse(LinkWebActivity.class.getName().equals(shadowOf(main).getNextStartedActivity().getComponent().getClassName()));
        }
        SchemeRouter.routeUrl(main, "ccbd://pay?type=wx&orderinfo={\"prepayid\":\"wx1\"}");
        Intent wxPay = AppTestSupport.started(main, WXPayEntryActivity.class);
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, wxPay).setup().get().isFinishing()); // no WeChat
        assertNull(VipHelper.getCountDownTimer()); // nothing paid, so no VIP refresh was started
        assertFalse(VipHelper.hasAnyVip());

        // Test code alone marks the user paid for the question bank: the paybox then leaves that plan out
        ExamDbManager.getInstance().putJsonValue("yb_vip_info_" + UserInfoDefault.getSqh(), JsonParser.parseString(
                "{\"result\":\"success\",\"data\":{\"product\":[\"cctk\"],\"productExpire\":{\"cctk\":\"2099-01-01 00:00:00\"},"
                        + "\"deviceLimit\":{\"status\":\"n\"}}}"));
        assertTrue(VipHelper.isCctkAllowed() && !VipHelper.isCcspAllowed());
        SchemeRouter.routeUrl(main, "ccbd://paybox");
        ActivationCodeDialog paid = (ActivationCodeDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, ((RecyclerView) paid.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
