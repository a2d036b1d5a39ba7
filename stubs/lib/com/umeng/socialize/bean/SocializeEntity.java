/*
 * Stand-in for the Umeng social SDK's entity (no registry serves it): only passed to
 * SocializeClientListener.onComplete.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
