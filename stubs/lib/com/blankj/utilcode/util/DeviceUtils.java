/*
 * Replacement for utilcode's DeviceUtils (the served utilcode 1.30.7 needs androidx): the
 * device's API level.
 */
package com.blankj.utilcode.util;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }
}
