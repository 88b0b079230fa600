// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. This build
// has no Alipay, so no payment is ever made: every order is answered as not paid, with the result
// status the SDK uses for a payment the user cancelled ("6001"), never the success status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /** Runs on a worker thread in the app, as the SDK requires; returns at once here. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "Alipay is not available; the order was not paid");
        return result;
    }
}
