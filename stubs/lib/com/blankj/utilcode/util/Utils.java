/*
 * Part of the utilcode replacement (the served utilcode 1.30.7 does not fit the app's
 * one-argument OnRationaleListener and needs androidx): finds the running Application
 * without a passed Context, through android.app.ActivityThread.currentApplication().
 */
package com.blankj.utilcode.util;

import android.app.Application;

final class Utils {

    private Utils() {
    }

    /** The process's Application, or null before it exists. */
    static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // A failed lookup gives null in this stub, where utilcode's getApp throws.
            return null;
        }
    }
}
