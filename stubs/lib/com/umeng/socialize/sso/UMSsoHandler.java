/*
 * Stand-in for the Umeng social SDK's platform handler base (no registry serves it; sharing
 * is not rebuilt): adding a platform does nothing.
 */
package com.umeng.socialize.sso;

public class UMSsoHandler {

    /**
     * Does nothing in this stub; in the Umeng SDK this call adds the handler's platform to the
     * social SDK.
     */
    public void addToSocialSDK() {
    }
}
