/*
 * Confirm action of the register dialog built by LoginCallback: it closes the shared dialog and
 * re-registers with the phone and key from the 555 reply.
 */
package com.garmetro.ccbd.module.login;

import android.view.View;

import com.garmetro.ccbd.module.login.bean.PhoneVerifyBean;

public class RegisterClickListener implements View.OnClickListener {
    private final LoginCallback callback;
    private final PhoneVerifyBean bean;

    public RegisterClickListener(LoginCallback callback, PhoneVerifyBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.dialog.dismiss();

        // Writes into the callback's own map, so the re-register request also carries the applink
        // fields such as openid and nickname sent earlier.
        callback.params.put("username", bean.getMobileTel());
        callback.params.put("usernamekey", bean.getMobileTelKEY());
        callback.activity.startReregister(callback.params);
    }
}
