/*
 * Tests the account manager screen by binding three sign-in services, unbinding one, failing a
 * rebind, and opening the account deletion page. QQ binds on a click alone, while WeChat needs an
 * authorization code answered through AppTestSupport. Weibo goes through WBAuthActivity, which is
 * started for a result, and the test hands that result back to the account screen by hand. Each
 * status text is polled, because binding finishes asynchronously after the server answers.
 */
package com.garmetro.ccbd.module.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.wbapi.WBAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: bind QQ, WeChat and Weibo through the sign-in stand-ins and the server, unbind one, open the deletion page. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void bindUnbindAndDeletionPage() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "account-manager");
        AppTestSupport.loginAsNewUser("13600136000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountManagerActivity am = Robolectric.buildActivity(AccountManagerActivity.class, new Intent()).setup().get();

        am.qqLayout.performClick();
        AppTestSupport.await("QQ bound", () -> "已绑定".equals(am.qqStatusText.getText().toString()));

        am.wxLayout.performClick();
        // Answers the WeChat authorization with a code, as if the user had approved it.
        AppTestSupport.answerWeChatAuth(am, "wx-code-27");
        AppTestSupport.await("WeChat bound", () -> "已绑定".equals(am.wxStatusText.getText().toString()));

        am.wbLayout.performClick();
        // The Weibo click starts the auth screen asynchronously, so the test peeks until a
        // for-result start is queued before taking it.
        AppTestSupport.await("WBAuthActivity", () -> shadowOf(am).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(am).getNextStartedActivityForResult();
        WBAuthActivity wb = Robolectric.buildActivity(WBAuthActivity.class, request.intent).setup().get();
        // no Weibo app: the SDK opens its web sign-in, which can't load here; the token reaches the SDK as Weibo's answer
        Intent web = shadowOf(wb).getNextStartedActivity();
        // Resolving the started intent through the package manager confirms that the SDK chose its
        // web sign-in activity.
        assertEquals("com.sina.weibo.sdk.web.WebActivity", am.getPackageManager().resolveActivity(web, 0).activityInfo.name);
        // Delivers a token, a uid and an expiry as the result for that request code, which the SDK
        // then uses to fetch the profile before finishing.
        wb.onActivityResult(32973, Activity.RESULT_OK, new Intent().putExtra("access_token", "wb-token")
                .putExtra("uid", "1234567").putExtra("expires_in", "3600"));
        AppTestSupport.await("the Weibo profile", wb::isFinishing);
        // Robolectric does not pass a finished activity's result back to its caller. The test
        // therefore forwards the result code and intent from wb under the original request code.
        am.onActivityResult(request.requestCode, shadowOf(wb).getResultCode(), shadowOf(wb).getResultIntent());
        AppTestSupport.await("Weibo bound", () -> "已绑定".equals(am.wbStatusText.getText().toString()));
        // The links must be three comma-separated entries, each one qq, wx or wb, for example
        // "qq,wx,wb".
        assertTrue(UserInfoDefault.getUserAppLinks2().matches("(qq|wx|wb)(,(qq|wx|wb)){2}"));

        am.wxLayout.performClick();
        // Idling lets the dialog opened by the click appear before clickRow looks for the unbind
        // row.
        shadowOf(Looper.getMainLooper()).idle();
        PersonalCenterTest.clickRow("解除绑定");
        AppTestSupport.await("WeChat unbound", () -> "去绑定".equals(am.wxStatusText.getText().toString()));
        assertFalse(UserInfoDefault.getUserAppLinks2().contains("wx"));
        // cancelled in WeChat: the last sign-in's code is refused, so nothing is bound
        am.wxLayout.performClick();
        // A null code stands for a sign-in cancelled in WeChat, so the server refuses the last
        // code and the status stays unbound.
        AppTestSupport.answerWeChatAuth(am, null);
        AppTestSupport.await("the refused code", () -> MineSupport.shows(am, "绑定取消啦！"));
        assertEquals("去绑定", am.wxStatusText.getText().toString());

        am.logoffLayout.performClick();
        // started returns the intent that opened LinkWebActivity, and its _URL extra must point at
        // the logoff path.
        Intent page = AppTestSupport.started(am, LinkWebActivity.class);
        assertTrue(page.getStringExtra("_URL").contains("/login/logoff"));
    }
}
