/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer (the map renderer is not
 * available here; the stand-in MapView needs no initialisation).
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
