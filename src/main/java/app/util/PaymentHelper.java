/*
 * Starts Alipay and WeChat payments. Alipay's pay task runs on its own thread and reports back on
 * the UI thread through EventBus. WeChat payment is handed to WXPayEntryActivity with the order's
 * fields as extras. Both paths cast the context to Activity, so any other context throws.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.OrderInfo;
import com.garmetro.ccbd.wxapi.WXPayEntryActivity;

import java.util.Map;

import app.event.NamedValue;

public class PaymentHelper {

    static class AlipayTask implements Runnable {
        final Context context;
        final String payInfo;

        AlipayTask(Context context, String str) {
            this.context = context;
            this.payInfo = str;
        }

        @Override
        public void run() {
            // This runs on the thread started by payAlipay, so payV2 does not hold up the UI
            // thread.
            Map<String, String> payResult = new PayTask((Activity) this.context).payV2(this.payInfo, true);
            final String str = payResult.get("resultStatus");
            // Only status "9000" also starts VipHelper's countdown, on the UI thread.
            if (TextUtils.equals("9000", str)) {
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VipHelper.startCountdown(15, 2000);
                    }
                });
            }
            ((Activity) this.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue("ALIPAY_PAY_REFRESH_WEB", str));
                }
            });
        }
    }

    public static void payAlipay(Context context, String str) {
        new Thread(new AlipayTask(context, str)).start();
    }

    public static void payWechat(Context context, OrderInfo orderInfo) {
        Intent intent = new Intent(context, (Class<?>) WXPayEntryActivity.class);
        intent.putExtra("sentType", "pay");
        intent.putExtra("partnerId", orderInfo.getPartnerid());
        intent.putExtra("prepayId", orderInfo.getPrepayid());
        intent.putExtra("nonceStr", orderInfo.getNoncestr());
        intent.putExtra("timeStamp", orderInfo.getTimestamp());
        intent.putExtra("sign", orderInfo.getSign());
        Activity activity = (Activity) context;
        // Request code 0, so the outcome returns to this activity's onActivityResult.
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_bottom_to_top, R.anim.activity_stay);
    }
}
