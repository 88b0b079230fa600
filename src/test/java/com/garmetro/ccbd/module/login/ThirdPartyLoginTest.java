/*
 * Two tests of third-party login. In the WeChat test, a first sign-in opens BindPhoneActivity with
 * a LoginBean that marks WeChat. Typing a phone and its SMS code there completes the login and
 * opens the main screen. After logging out, the same WeChat user with a new code goes straight to
 * the main screen as the same account. A cancelled sign-in shows the cancel message and leaves
 * nobody logged in. The QQ test sets ANDROID_ID to a value no account holds, so the first QQ login
 * opens the bind page with a QQ bean.
 */
package com.garmetro.ccbd.module.login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.login.bean.LoginBean;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.util.UserInfoDefault;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefsUtil;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: WeChat and QQ login; a first third-party login (201) opens BindPhoneActivity, where phone + code finish it. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    static {
        AppTestSupport.init();
    }

    @Before
    public void freshProcess() {
        PrefsUtil.prefs = null; // the app caches its preferences in a static: drop an earlier test's
    }

    @Test
    public void weChatLoginThenBindPhone() {
        Application app = RuntimeEnvironment.getApplication();
        // The phone-state and storage permissions are granted before the login screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        login.findViewById(R.id.loginWX).performClick();
        // The WeChat authorisation is answered with the code "wx-user.1".
        AppTestSupport.answerWeChatAuth(login, "wx-user.1");
        // started gives the intent that the login screen started for BindPhoneActivity, and this
        // test builds the bind page from it.
        Intent bind = AppTestSupport.started(login, BindPhoneActivity.class);
        // The bean passed in the "data" extra marks the sign-in as WeChat.
        assertEquals("wx", ((LoginBean) bind.getSerializableExtra("data")).getApplink());
        BindPhoneActivity bindPhone = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        bindPhone.phoneEdit.setText("13900139000");
        bindPhone.findViewById(R.id.tv_get_code).performClick();
        // The SMS code is sent asynchronously, so the test waits until the server has one for the
        // bind number.
        AppTestSupport.await("the SMS code", () -> ReplacementServer.lastCode("13900139000") != null);
        bindPhone.codeEdit.setText(ReplacementServer.lastCode("13900139000"));
        bindPhone.findViewById(R.id.tv_login).performClick();
        AppTestSupport.await("the login", UserInfoDefault::isLoggedIn);
        // After binding, the account's app links include WeChat.
        assertTrue(UserInfoDefault.getUserAppLinks2().contains("wx"));
        assertEquals(MainActivity.class.getName(), shadowOf(bindPhone).getNextStartedActivity().getComponent().getClassName());

        // logged out, the same WeChat user signs in with a new code: straight in as the account that holds it
        String sqh = UserInfoDefault.getSqh();
        UserInfoDefault.logout(bindPhone);
        LoginActivity back = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        back.findViewById(R.id.loginWX).performClick();
        // A different code from the same WeChat user needs no bind page this time.
        AppTestSupport.answerWeChatAuth(back, "wx-user.2");
        AppTestSupport.started(back, MainActivity.class);
        // The second sign-in logs into the same account as the first.
        assertEquals(sqh, UserInfoDefault.getSqh());

        // logged out, a sign-in cancelled in WeChat: the last sign-in's code is refused, so nobody is logged in
        UserInfoDefault.logout(back);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        again.findViewById(R.id.loginWX).performClick();
        // A null authorisation answer stands for a sign-in cancelled in WeChat.
        AppTestSupport.answerWeChatAuth(again, null);
        // PhoneLoginTest.shows is package-private and usable here because both tests are in the
        // same package.
        AppTestSupport.await("the refused code", () -> PhoneLoginTest.shows(again.getWindow().getDecorView(), "登录取消啦！"));
        assertFalse(UserInfoDefault.isLoggedIn());
    }

    @Test
    public void qqFirstLoginOpensBindPhone() {
        // a device whose QQ identity (the stand-in's, from ANDROID_ID) no account holds yet
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "qq-first-login");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        login.findViewById(R.id.loginQQ).performClick();
        Intent bind = AppTestSupport.started(login, BindPhoneActivity.class);
        LoginBean bean = (LoginBean) bind.getSerializableExtra("data");
        assertEquals("qq", bean.getApplink());
        // The bean also carries a non-empty open id for the QQ identity.
        assertTrue(bean.getOpenId().length() > 0);
    }
}
