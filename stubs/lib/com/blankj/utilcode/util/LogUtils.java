/*
 * Replacement for utilcode's LogUtils (the served utilcode 1.30.7 needs androidx): logs the
 * given objects at debug level under the caller's class name.
 */
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {

    private LogUtils() {
    }

    /**
     * Logs the bare text only, without the head and border lines that utilcode's LogUtils adds by
     * default.
     */
    public static void d(Object... contents) {
        Log.d(callerTag(), contents == null ? "null"
                : contents.length == 1 ? String.valueOf(contents[0]) : Arrays.deepToString(contents));
    }

    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 2 ? stack[2].getClassName() : LogUtils.class.getName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
