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
 * Shared by the job tests: the replacement server on a loopback port with the app pointed at it (started once per
 * JVM, before any Application is created), waiting for the app's network answers, and logging in as a new user
 * through LoginActivity with the SMS code the server issued.
 */
public final class AppTestSupport {
    static {
        if (ReplacementServer.baseUrl() == null) {
            try {
                System.setProperty("ccbd.server", "http://127.0.0.1:" + ReplacementServer.start(0));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private AppTestSupport() {
    }

    /** Call from a static block of each test class, so the server runs before the Application starts. */
    public static void init() {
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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
        login.findViewById(R.id.getCode).performClick();
        await("the SMS code", () -> ReplacementServer.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.verifyCodeEt)).setText(ReplacementServer.lastCode(phone));
        login.findViewById(R.id.loginVerifyCode).performClick();
        await("the login", () -> UserInfoDefault.isLoggedIn());
        return login;
    }
}
