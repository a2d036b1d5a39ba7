/*
 * Stand-in for the Baidu map SDK's initializer (no registry serves it; no map is rendered):
 * nothing needs setting up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
