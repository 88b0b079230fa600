package com.garmetro.ccbd;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garmetro.ccbd.module.login.LoginActivity;
import com.garmetro.ccbd.util.UserInfoDefault;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import server.ReplacementServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: the replacement server on a loopback port with the app pointed at it (one per Robolectric
 * sandbox; the app reads the setting at each request), waiting for the app's network answers, and logging in as a new user
 * through LoginActivity with the SMS code the server issued.
 */
public final class AppTestSupport {
    static {
        try {
            ReplacementServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private AppTestSupport() {
    }

    /**
     * Call from a static block of each test class: points the app at this sandbox's server (a test class with another
     * Robolectric configuration runs in another sandbox, with its own copy of the server).
     */
    public static void init() {
        System.setProperty("ccbd.server", ReplacementServer.baseUrl());
    }

    /**
     * Lets the answers to an earlier test's requests arrive and run now, before a test sets up its fresh state: all
     * tests share one process, while a real start has nothing in flight.
     */
    public static void settle() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads); fails after 15 s. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs in through LoginActivity as a person would: phone, "get code", the code the server texted, "log in". */
    public static LoginActivity loginAsNewUser(String phone) {
        app.util.PrefsUtil.prefs = null; // the app caches its preferences in a static: drop an earlier test's
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
        login.findViewById(R.id.getCode).performClick();
        await("the SMS code", () -> ReplacementServer.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.verifyCodeEt)).setText(ReplacementServer.lastCode(phone));
        login.findViewById(R.id.loginVerifyCode).performClick();
        await("the login", () -> UserInfoDefault.isLoggedIn());
        return login;
    }

    /** The next activity of that class the given one started (skipping others, such as WXEntryActivity). */
    public static Intent started(android.app.Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        await(type.getSimpleName(), () -> {
            found[0] = shadowOf(from).getNextStartedActivity();
            return found[0] != null && type.getName().equals(found[0].getComponent().getClassName());
        });
        return found[0];
    }

    /**
     * WeChat sign-in as the app meets it: the WXEntryActivity the caller started for a result sends SendAuth.Req to
     * WeChat (a package record of com.tencent.mm stands for the app, which is absent), WeChat answers that
     * WXEntryActivity through the SDK's channel with the auth code (null: cancelled), and its finish hands the result back.
     */
    public static void answerWeChatAuth(android.app.Activity caller, String code) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        await("WXEntryActivity", () -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        org.robolectric.android.controller.ActivityController<com.garmetro.ccbd.wxapi.WXEntryActivity> wx =
                Robolectric.buildActivity(com.garmetro.ccbd.wxapi.WXEntryActivity.class, request.intent).setup();
        await("the auth request to WeChat", () -> {
            Intent sent = shadowOf(app).getNextStartedActivity();
            return sent != null && "com.tencent.mm".equals(sent.getComponent().getPackageName());
        });
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.code = code;
        resp.errCode = code == null ? com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL : 0;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + com.garmetro.ccbd.common.Variable.wxAppId;
        args.bundle = bundle;
        com.tencent.mm.opensdk.channel.MMessageActV2.send(new android.content.ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        wx.newIntent(shadowOf(app).getNextStartedActivity());
        assertTrue("WXEntryActivity finishes on WeChat's answer", wx.get().isFinishing());
        // its result reaches the caller
        ((com.garmetro.ccbd.global.BaseActivity) caller).onActivityResult(request.requestCode, 0, null);
    }
}
