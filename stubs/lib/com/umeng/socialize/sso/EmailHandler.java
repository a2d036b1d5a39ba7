/*
 * Stand-in for the Umeng social SDK's e-mail platform handler (no registry serves it; sharing
 * is not rebuilt).
 */
package com.umeng.socialize.sso;

public class EmailHandler extends UMSsoHandler {
}
