/*
 * Stand-in for the QQ Open SDK's session token (no registry serves it; QQ sign-in is not
 * rebuilt): the signed-in user's openid and access token, plus the nickname that the
 * stand-in UserInfo reports.
 */
package com.tencent.connect.auth;

public class QQToken {

    private final String openId;
    private final String accessToken;
    private final String nickname;

    /**
     * Built whole, unlike the SDK's QQToken(appId) with setters; the nickname exists only here.
     */
    public QQToken(String openId, String accessToken, String nickname) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickname() {
        return nickname;
    }
}
