package com.garmetro.ccbd.module.login;

import android.content.Intent;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.util.UserInfoDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J2: log in with phone number and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void newNumberLogsInAndOpensMain() {
        LoginActivity login = AppTestSupport.loginAsNewUser("13800138000");
        assertNotNull(UserInfoDefault.getSqh());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
