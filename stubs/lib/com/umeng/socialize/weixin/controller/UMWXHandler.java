/*
 * Stand-in for the Umeng social SDK's WeChat platform handler (no registry serves it; sharing
 * is not rebuilt).
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    /**
     * The app id and secret are dropped in this stub, while the Umeng SDK's handler keeps them to
     * reach WeChat.
     */
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
    }
}
