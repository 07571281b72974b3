/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MarkerOptions: position, icon and z-index
 * of a marker to add with BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	private LatLng position;
	private BitmapDescriptor icon;
	private int zIndex;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	@Override
	Overlay newOverlay(BaiduMap map) {
		if (position == null) {
			throw new IllegalArgumentException("marker position must be set");
		}
		return new Marker(map, position, icon, zIndex);
	}
}
