/*
 * Stand-in for the Umeng social SDK's SMS share content (no registry serves it; sharing is
 * not rebuilt).
 */
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
}
