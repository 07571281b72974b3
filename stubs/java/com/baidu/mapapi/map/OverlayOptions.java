/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions: what BaiduMap.addOverlay
 * takes. The stand-in map knows one kind, MarkerOptions.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	/** Makes the overlay that BaiduMap.addOverlay adds and returns. */
	abstract Overlay newOverlay(BaiduMap map);
}
