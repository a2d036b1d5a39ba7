/*
 * Stand-in for the Umeng social SDK's service factory (no registry serves it; sharing and
 * Weibo sign-in are not rebuilt). setTestSinaIdentity is a test hook: the next Weibo sign-in
 * succeeds as that user.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        // The descriptor is ignored; all services share one static session.
        return new UMSocialService();
    }

    /** Test hook: the next Sina Weibo sign-in (doOauthVerify) succeeds as this user. */
    public static void setTestSinaIdentity(String uid, String accessToken, String screenName) {
        UMSocialService.setTestSinaIdentity(uid, accessToken, screenName);
    }
}
