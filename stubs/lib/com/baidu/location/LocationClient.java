/*
 * Stand-in for the Baidu location SDK's client (no registry serves it; there is no device to
 * locate): start() delivers one fix to the registered listeners on the main thread. Its
 * coordinates come from the system properties "location.lat" / "location.lng"
 * (default 39.9042 / 116.4074).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("location.lat", "39.9042")),
                    Double.parseDouble(System.getProperty("location.lng", "116.4074")));
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is ignored, so a scan span gives no repeated fixes as it does in the Baidu SDK;
     * each start() delivers one fix.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        mainHandler.post(deliver);
    }

    public void stop() {
        mainHandler.removeCallbacks(deliver);
    }
}
