/*
 * Lets click handlers ignore a tap that follows the previous one too closely.
 */
package com.symeria.util;

/**
 * Description:防止重复点击
 */
public class WidgetCtrol {

    private static final long INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the previous call.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call gets a huge delta and returns false; a
        // clock moved backwards gives a negative delta, also false.
        long delta = now - lastClickTime;
        // Updated on every call, so in a run of taps each under 500 ms apart, every tap after the
        // first returns true.
        lastClickTime = now;
        return delta >= 0 && delta < INTERVAL;
    }
}
