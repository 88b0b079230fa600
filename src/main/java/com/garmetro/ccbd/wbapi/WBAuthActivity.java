/*
 * Runs Weibo OAuth as soon as the activity starts and, for a login request, hands the user's Weibo
 * profile back to the caller. onCreate builds an AuthInfo from the app key, redirect URL and
 * scope, registers it with the SDK client and starts authorization. onActivityResult passes
 * activity results back into that client so it can report to AuthListener. The listener stores the
 * token in the shared accessToken field, which requestUserInfo then reads for the uid. Only a
 * valid session with operationFlg "login" leads to a result; every other path just finishes.
 */
package com.garmetro.ccbd.wbapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.sina.weibo.sdk.auth.AuthInfo;

import app.http.ApiRequests;
import app.observer.ObserverAdapter;
import app.util.StringUtils;
import app.util.ToastHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WBAuthActivity extends Activity{
    public AuthInfo authInfo;
    public Oauth2AccessToken accessToken;
    public IWBAPI ssoHandler;
    public String operationFlg = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // operationFlg becomes null if the extra is missing; the later
            // "login".equals(operationFlg) check tolerates that and treats it as a non-login
            // request.
            operationFlg = bundle.getString("operationFlg");
        }
        String bindRedirectUrl = StringUtils.isEmpty("")?Variable.weiboRedirectUrl:"";
        authInfo = new AuthInfo(WBAuthActivity.this, Variable.weiboAppKey, bindRedirectUrl, Variable.weiboScope);
        ssoHandler = WBAPIFactory.createWBAPI(WBAuthActivity.this);
        ssoHandler.registerApp(WBAuthActivity.this, authInfo);
        ssoHandler.authorize(WBAuthActivity.this, new AuthListener());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result back to the SDK client created in onCreate, so it can deliver the
        // outcome to the AuthListener passed to authorize.
        ssoHandler.authorizeCallback(WBAuthActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        authInfo = null;
        accessToken = null;
        super.onDestroy();
    }

    /**
     * A non-static inner class, so it can call finish() and read operationFlg and accessToken on
     * the enclosing activity.
     */
    public class AuthListener implements WbAuthListener {
        @Override
        public void onError(UiError error) {
            ToastHelper.createDefault(GarmetroApplication.getInstance()).showText("微博登录失败啦！");
            finish();
            // Passing 0, 0 turns off the closing animation; every exit path in the listener does
            // the same.
            overridePendingTransition(0, 0);
        }

        @Override
        public void onComplete(Oauth2AccessToken token) {
            accessToken = token;
            // A token that comes back but has no valid session is treated as a refusal rather than
            // a success.
            if (accessToken.isSessionValid()) {
                String token_str = accessToken.getAccessToken();
                if("login".equals(operationFlg)) {
                    requestUserInfo(token_str);
                } else {
                    // Non-login requests finish here without calling setResult, so the caller sees
                    // RESULT_CANCELED even though authorization succeeded.
                    finish();
                    overridePendingTransition(0, 0);
                }
            } else {
                ToastHelper.createDefault(GarmetroApplication.getInstance()).showText("登录被拒绝啦！");
                finish();
                overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onCancel() {
            ToastHelper.createDefault(GarmetroApplication.getInstance()).showText("微博登录取消啦！");
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 获取用户信息
     * */
    public final void requestUserInfo(String token) {
        // Reads the uid from accessToken, so this must only run after onComplete has stored a
        // valid token.
        ApiRequests.getWbUserInfo(token, accessToken.getUid(), new ObserverAdapter<WbUserInfoResult>(){
            @Override
            public void deliver(WbUserInfoResult wbUserInfoResult) {
                super.deliver(wbUserInfoResult);
                if(wbUserInfoResult != null) {
                    // Reuses the launching intent as the result data, so the caller gets its own
                    // original extras back along with the profile fields.
                    Intent intent = getIntent();
                    intent.putExtra("openId", wbUserInfoResult.getId());
                    intent.putExtra("nickName", wbUserInfoResult.getName());
                    // Only the exact value "m" maps to 男; any other value, including null, maps to
                    // 女.
                    intent.putExtra("sex", "m".equals(wbUserInfoResult.getGender()) ? "男" : "女");
                    intent.putExtra("photo", wbUserInfoResult.getProfile_image_url());
                    intent.putExtra("pca", UserInfoDefault.getPca());
                    // Uses result code 1 rather than RESULT_OK, so callers must check for 1.
                    setResult(1, intent);
                    finish();
                } else {
                    // A null result finishes without calling setResult, so the caller receives
                    // RESULT_CANCELED.
                    finish();
                }
            }
        });
    }

    @Keep
    public class WbUserInfoResult{
        public String id;
        public String name;
        public String profile_image_url;
        public String gender;
        public String location;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProfile_image_url() {
            return profile_image_url;
        }

        public String getGender() {
            return gender;
        }

        public String getLocation() {
            return location;
        }
    }
}
