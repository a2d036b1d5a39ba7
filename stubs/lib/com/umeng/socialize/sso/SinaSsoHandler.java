/*
 * Stand-in for the Umeng social SDK's Sina Weibo platform handler (no registry serves it; sharing
 * is not rebuilt).
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
