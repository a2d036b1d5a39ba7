/*
 * Stand-in for the Umeng social SDK's Tencent Weibo share content (no registry serves it; sharing is
 * not rebuilt).
 */
package com.umeng.socialize.media;

public class TencentWbShareContent extends BaseShareContent {
}
