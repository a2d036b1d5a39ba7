/*
 * Stand-in for the QQ Open SDK's user-info call (no registry serves it; QQ sign-in is not
 * rebuilt): answers, on the main thread, with a JSONObject holding the signed-in identity's
 * "nickname" and empty "figureurl_qq_1"/"figureurl_qq_2" avatar URLs, or with an error when
 * the token belongs to nobody.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * No network request is made: the answer is built from the token, and a token without an
     * access token gets onError with code -1.
     */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.getAccessToken() == null) {
                    listener.onError(new UiError(-1, "not signed in", "no QQ session"));
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                    response.put("nickname", token.getNickname());
                    response.put("figureurl_qq_1", "");
                    response.put("figureurl_qq_2", "");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                listener.onComplete(response);
            }
        });
    }
}
