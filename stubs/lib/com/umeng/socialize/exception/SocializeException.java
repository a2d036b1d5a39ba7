/*
 * Stand-in for the Umeng social SDK's error (no registry serves it): a Throwable, as the app
 * hands it to CrashReport.postCatchedException.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
