/*
 * Stand-in for Baidu's location SDK (not served; a location client is a device).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
