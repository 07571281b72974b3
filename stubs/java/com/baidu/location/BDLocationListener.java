/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.BDLocationListener (the device's location
 * service is not available here). LocationClient calls it on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
