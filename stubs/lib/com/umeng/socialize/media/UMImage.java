/*
 * Stand-in for the Umeng social SDK's share image (no registry serves it; sharing is not
 * rebuilt).
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /**
     * The context and url are dropped in this stub, while the Umeng SDK's UMImage keeps the image
     * to share.
     */
    public UMImage(Context context, String url) {
    }

    public void setTargetUrl(String targetUrl) {
    }
}
