/*
 * Stand-in for the Baidu location SDK's fix (no registry serves it; there is no device to
 * locate): a latitude/longitude pair handed out by LocationClient.
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
