/*
 * Three tests of phone and SMS-code login. ReplacementServer records the code sent to each number,
 * and the tests type that code. A new number logs in, gets an account id and starts the main
 * screen. An empty phone and a wrong code each show their message, and a wrong code also clears
 * both fields and leaves nobody logged in. An account logged off through the API asks to register
 * again on its next login, and confirming gives a new account id. The @Before step drops the
 * cached preferences so that each test starts without an earlier test's login.
 */
package com.garmetro.ccbd.module.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;

import app.http.ApiRequests;
import app.http.JsonObserver;
import app.util.PrefsUtil;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: log in with phone number and SMS code; a wrong code (504) and a logged-off account (555, re-register). */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    static {
        AppTestSupport.init();
    }

    @Before
    public void freshProcess() {
        PrefsUtil.prefs = null; // the app caches its preferences in a static: drop an earlier test's
    }

    @Test
    public void newNumberLogsInAndOpensMain() {
        LoginActivity login = AppTestSupport.loginAsNewUser("13800138000");
        // A successful login stores the account id.
        assertNotNull(UserInfoDefault.getSqh());
        // The next screen started from the login screen is the main screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyPhoneAndWrongCodeGetTheirMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // With no phone typed, the login button shows the enter-your-phone message.
        login.loginVerifyCode.performClick();
        assertTrue(shows(login.getWindow().getDecorView(), "请输入您的手机号"));

        // The code "x" is one the server rejects.
        LoginActivity wrong = submitCode("13800138001", "x");
        // The rejection arrives asynchronously, and clearing the phone field is the sign that it
        // has been handled.
        AppTestSupport.await("the 504 answer", () -> wrong.phoneEt.getText().length() == 0);
        assertEquals("", wrong.verifyCodeEt.getText().toString());
        assertTrue(shows(wrong.getWindow().getDecorView(), "验证码错误，请重新输入"));
        assertFalse(UserInfoDefault.isLoggedIn());
    }

    @Test
    public void loggedOffAccountReregisters() {
        String phone = "13800138002";
        AppTestSupport.loginAsNewUser(phone);
        String oldSqh = UserInfoDefault.getSqh();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SQH", oldSqh);
        params.put("SQHKEY", UserInfoDefault.getSqhKey());
        // A one-element array lets the anonymous observer hand the result back, since a local
        // variable captured there cannot be reassigned.
        final JsonObject[] answer = new JsonObject[1];
        // The log-off request carries the current account id and key from the login just made.
        ApiRequests.postWithParams("https://auth.service.example/api/logoff", params, true, new JsonObserver() {
            @Override
            public void handleResult(JsonObject result) {
                answer[0] = result;
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
        // Only handleResult fills the array, so the wait ends only when the log-off answer comes
        // back.
        AppTestSupport.await("the log-off", () -> answer[0] != null);

        // A null code makes submitCode type the code the server sent, so the login itself is
        // valid.
        LoginActivity login = submitCode(phone, null);
        AppTestSupport.await("the re-register dialog", () -> LoginActivity.dialog != null && LoginActivity.dialog.isShowing());
        // The dialog's right button confirms registering again.
        LoginActivity.dialog.rightButton.performClick();
        // The new account id is written asynchronously, so the test waits until it differs from
        // the old one.
        AppTestSupport.await("the new account", () -> !oldSqh.equals(UserInfoDefault.getSqh()));
        assertNotEquals(oldSqh, UserInfoDefault.getSqh());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Phone, "get code", then the given code (null: the one the server texted), "log in". */
    private static LoginActivity submitCode(String phone, String code) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
        login.findViewById(R.id.getCode).performClick();
        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // this number before typing.
        AppTestSupport.await("the SMS code", () -> ReplacementServer.lastCode(phone) != null);
        login.verifyCodeEt.setText(code == null ? ReplacementServer.lastCode(phone) : code);
        login.findViewById(R.id.loginVerifyCode).performClick();
        return login;
    }

    /** The text is shown on the screen (the code's toasts draw on the activity, or are system toasts). */
    static boolean shows(View view, String text) {
        // The main looper is idled first so that toasts and view updates already posted are in
        // place before the search.
        shadowOf(Looper.getMainLooper()).idle();
        if (text.equals(ShadowToast.getTextOfLatestToast())) return true;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        // The loop walks children only when the view is a ViewGroup, and any match in the subtree
        // ends the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
