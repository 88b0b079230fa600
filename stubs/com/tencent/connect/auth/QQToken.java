// Stand-in for the QQ open SDK's QQToken (com.tencent.connect.auth), which no registry serves: the
// app id, open id and access token of a QQ session, valid until its expiry.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAt;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** expiresIn: seconds from now, as text. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn == null ? "" : expiresIn.trim());
        } catch (NumberFormatException ignored) {
            // an unreadable expiry leaves the token expired
        }
        this.expiresAt = System.currentTimeMillis() + seconds * 1000L;
    }

    public boolean isSessionValid() {
        return accessToken != null && !accessToken.isEmpty() && openId != null && !openId.isEmpty()
                && System.currentTimeMillis() < expiresAt;
    }
}
