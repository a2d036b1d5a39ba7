/*
 * Stand-in for the QQ Open SDK's Tencent entry point (no registry serves it; QQ sign-in is not
 * rebuilt). A sign-in answers onCancel(), unless a test called setTestIdentity(...) first: then
 * the next sign-in answers onComplete with a JSONObject (ret, openid, access_token,
 * expires_in) and the session holds that identity (QQToken; UserInfo gives its nickname).
 * A login() while the session is valid answers nothing, so the app's two login calls with one
 * listener make one sign-in. The session lasts, in the process, until logout(). Answers arrive
 * on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static QQToken testIdentity;
    private static QQToken session;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        // appId and context are ignored; the session is static, so every instance shares it.
        return new Tencent();
    }

    /** Test hook: the next sign-in succeeds as this QQ user. */
    public static synchronized void setTestIdentity(String openId, String accessToken, String nickname) {
        testIdentity = new QQToken(openId, accessToken, nickname);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final QQToken identity;
        // No QQ client or web page opens, and activity and scope are ignored; the answer comes
        // only from the test identity, which serves one sign-in.
        synchronized (Tencent.class) {
            if (session != null) {
                return 0;
            }
            identity = testIdentity;
            testIdentity = null;
            session = identity;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (identity == null) {
                    listener.onCancel();
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                    response.put("openid", identity.getOpenId());
                    response.put("access_token", identity.getAccessToken());
                    // A fixed lifetime, where the SDK passes the one QQ returns.
                    response.put("expires_in", "7776000");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                listener.onComplete(response);
            }
        });
        return 0;
    }

    public boolean isSessionValid() {
        synchronized (Tencent.class) {
            return session != null;
        }
    }

    /** The signed-in identity, or an empty token when nobody is signed in. */
    public QQToken getQQToken() {
        synchronized (Tencent.class) {
            return session != null ? session : new QQToken(null, null, null);
        }
    }

    public void logout(Context context) {
        synchronized (Tencent.class) {
            session = null;
        }
    }
}
