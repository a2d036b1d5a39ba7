/*
 * Stand-in for the Umeng social SDK's platform enum (no registry serves it; sharing and
 * Weibo sign-in are not rebuilt): the one platform the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only SINA; Umeng's enum lists many platforms.
     */
    SINA;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
