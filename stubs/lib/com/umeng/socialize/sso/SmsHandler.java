/*
 * Stand-in for the Umeng social SDK's SMS platform handler (no registry serves it; sharing
 * is not rebuilt).
 */
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}
