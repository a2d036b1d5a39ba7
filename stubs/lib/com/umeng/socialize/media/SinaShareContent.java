/*
 * Stand-in for the Umeng social SDK's Sina Weibo share content (no registry serves it; sharing is
 * not rebuilt).
 */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
