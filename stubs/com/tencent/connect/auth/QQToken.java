// Stand-in for the QQ open SDK's QQToken (com.tencent.connect.auth), which no registry serves: the
// open id and access token of a QQ session, valid until its expiry.
package com.tencent.connect.auth;

public class QQToken {
    private String openId;
    private String accessToken;
    private long expiresAt;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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
