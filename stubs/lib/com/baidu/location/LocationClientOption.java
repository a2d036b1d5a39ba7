/*
 * Stand-in for the Baidu location SDK's request options (no registry serves it): accepts the
 * options the app sets; the stand-in LocationClient has no use for them.
 */
package com.baidu.location;

public final class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
