/*
 * Stand-in for the Umeng social SDK's configuration (no registry serves it; sharing and
 * Weibo sign-in are not rebuilt): accepts the SSO handler the app sets.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /**
     * The handler is dropped; Umeng keeps it for single sign-on.
     */
    public void setSsoHandler(UMSsoHandler handler) {
    }
}
