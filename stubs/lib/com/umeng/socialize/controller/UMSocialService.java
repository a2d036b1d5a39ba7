/*
 * Stand-in for the Umeng social SDK's service (no registry serves it; sharing and Weibo
 * sign-in are not rebuilt). Sharing does nothing. doOauthVerify answers onCancel, unless a
 * test called UMServiceFactory.setTestSinaIdentity first: then it answers onComplete (Bundle
 * "uid", "access_token", "expires_in") and getPlatformInfo answers status 200 with
 * "screen_name", "access_token", "profile_image_url" (empty) and "uid" until deleteOauth.
 * Answers arrive on the main thread.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

    private static Map<String, Object> testIdentity;
    private static Map<String, Object> session;

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity = new SocializeEntity();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    UMSocialService() {
    }

    static synchronized void setTestSinaIdentity(String uid, String accessToken, String screenName) {
        Map<String, Object> identity = new HashMap<String, Object>();
        identity.put("uid", uid);
        identity.put("access_token", accessToken);
        identity.put("screen_name", screenName);
        identity.put("profile_image_url", "");
        testIdentity = identity;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /**
     * This call and the next two share calls do nothing, where Umeng stores the content and
     * openShare shows its share panel.
     */
    public void setShareContent(String content) {
    }

    public void setShareMedia(BaseShareContent media) {
    }

    public void openShare(Activity activity, boolean forceNewTask) {
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        final Map<String, Object> identity;
        // No Weibo page or client opens; the answer rests only on the test identity, which serves
        // one sign-in.
        synchronized (UMSocialService.class) {
            identity = testIdentity;
            testIdentity = null;
            if (identity != null) {
                session = identity;
            }
        }
        listener.onStart(platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (identity == null) {
                    listener.onCancel(platform);
                    return;
                }
                Bundle value = new Bundle();
                value.putString("uid", (String) identity.get("uid"));
                value.putString("access_token", (String) identity.get("access_token"));
                // A fixed lifetime, where Umeng passes the one Weibo returns.
                value.putString("expires_in", "2592000");
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        final Map<String, Object> identity;
        synchronized (UMSocialService.class) {
            identity = session;
        }
        listener.onStart();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (identity == null) {
                    listener.onComplete(400, null);
                } else {
                    listener.onComplete(200, new HashMap<String, Object>(identity));
                }
            }
        });
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform,
                            final SocializeListeners.SocializeClientListener listener) {
        // Clears the session for any platform and answers 200 without contacting Weibo.
        synchronized (UMSocialService.class) {
            session = null;
        }
        listener.onStart();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(200, entity);
            }
        });
    }
}
