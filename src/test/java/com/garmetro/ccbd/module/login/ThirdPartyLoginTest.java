package com.garmetro.ccbd.module.login;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.login.bean.LoginBean;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: WeChat and QQ login; a first third-party login (201) opens BindPhoneActivity, where phone + code finish it. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void weChatLoginThenBindPhone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        login.findViewById(R.id.loginWX).performClick();
        AppTestSupport.await("WXEntryActivity", () -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, request.intent).setup();
        AppTestSupport.await("the auth request to WeChat", () -> {
            Intent sent = shadowOf(app).getNextStartedActivity();
            return sent != null && "com.tencent.mm".equals(sent.getComponent().getPackageName());
        });

        // WeChat answers the app's WXEntryActivity through the SDK's channel, from its own package.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        resp.state = "wechat_sdk_demo";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + Variable.wxAppId;
        args.bundle = bundle;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        wx.newIntent(shadowOf(app).getNextStartedActivity());
        assertTrue(wx.get().isFinishing());
        login.onActivityResult(request.requestCode, 0, null); // WXEntryActivity has finished: its result comes back
        AppTestSupport.await("BindPhoneActivity", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals("wx", ((LoginBean) bind.getSerializableExtra("data")).getApplink());
        BindPhoneActivity bindPhone = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        bindPhone.phoneEdit.setText("13900139000");
        bindPhone.findViewById(R.id.tv_get_code).performClick();
        AppTestSupport.await("the SMS code", () -> ReplacementServer.lastCode("13900139000") != null);
        bindPhone.codeEdit.setText(ReplacementServer.lastCode("13900139000"));
        bindPhone.findViewById(R.id.tv_login).performClick();
        AppTestSupport.await("the login", UserInfoDefault::isLoggedIn);
        assertTrue(UserInfoDefault.getUserAppLinks2().contains("wx"));
        assertEquals(MainActivity.class.getName(), shadowOf(bindPhone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqFirstLoginOpensBindPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        login.findViewById(R.id.loginQQ).performClick();
        AppTestSupport.await("BindPhoneActivity", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        LoginBean bean = (LoginBean) bind.getSerializableExtra("data");
        assertEquals("qq", bean.getApplink());
        assertTrue(bean.getOpenId().length() > 0);
    }
}
