/*
 * Stand-in for the QQ Open SDK's QQAuth (no registry serves it; QQ sign-in is not rebuilt):
 * the same sign-in and session as the stand-in com.tencent.tauth.Tencent.
 */
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQAuth {

    private final Tencent tencent;

    private QQAuth(Tencent tencent) {
        this.tencent = tencent;
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(Tencent.createInstance(appId, context));
    }

    public boolean isSessionValid() {
        return tencent.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return tencent.login(activity, scope, listener);
    }

    public void logout(Context context) {
        tencent.logout(context);
    }

    public QQToken getQQToken() {
        return tencent.getQQToken();
    }
}
