/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Marker: a marker on the stand-in map. The
 * MapView shows it as a small clickable image; a click reaches BaiduMap's OnMarkerClickListener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

	private final LatLng position;
	private final int zIndex;
	private BitmapDescriptor icon;

	Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, int zIndex) {
		super(map);
		this.position = position;
		this.icon = icon;
		this.zIndex = zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		map.onMarkerChanged(this);
	}

	public int getZIndex() {
		return zIndex;
	}
}
