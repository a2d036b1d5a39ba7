/*
 * Stand-in for the Umeng social SDK's share content base (no registry serves it; sharing is
 * not rebuilt): accepts what the app sets.
 */
package com.umeng.socialize.media;

public class BaseShareContent {

    /**
     * The setters store nothing in this stub, unlike the Umeng SDK's share content, which keeps
     * each value for the share.
     */
    public void setShareContent(String shareContent) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String targetUrl) {
    }
}
