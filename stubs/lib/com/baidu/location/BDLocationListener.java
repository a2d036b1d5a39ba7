/*
 * Stand-in for the Baidu location SDK's listener (no registry serves it): receives the fixes
 * of a LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
