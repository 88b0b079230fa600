// Stand-in for the Weibo SDK's visitor sign-in (com.weibo.ssosdk.WeiboSsoSdk). The served Weibo core 11.11.1 loads a
// device-only native library ("sharewind") when this class is first used and signs the device in at Weibo's server,
// which can't be had here. This class takes its place (the build leaves the SDK's own copy out): it takes the calls
// that the SDK's registerApp makes and answers the visitor sign-in with no device id, so registration carries on.
package com.weibo.ssosdk;

public class WeiboSsoSdk {
    private static WeiboSsoSdk instance;

    private WeiboSsoSdk() {
    }

    public static synchronized boolean initConfig(WeiboSsoSdkConfig sdkConfig) {
        return true;
    }

    public static synchronized WeiboSsoSdk getInstance() {
        if (instance == null) {
            instance = new WeiboSsoSdk();
        }
        return instance;
    }

    /** Answers at once: no Weibo server, so no device id. */
    public void visitorLogin(VisitorLoginListener listener) {
        listener.handler(new VisitorLoginInfo());
    }

    public static final class VisitorLoginInfo {
        private String aid;

        public String getAid() {
            return aid;
        }
    }
}
