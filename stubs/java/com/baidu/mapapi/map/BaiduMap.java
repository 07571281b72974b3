/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap: the map behind a stand-in
 * MapView. It keeps the markers added, the centre and the user's location, has its MapView show
 * them, and hands a marker click to the OnMarkerClickListener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener markerClickListener;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private LatLng center;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay(this);
		if (overlay instanceof Marker) {
			markers.add((Marker) overlay);
			mapView.showMarker((Marker) overlay);
		}
		return overlay;
	}

	/** The markers added so far, in order. */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	/** A click on the marker: hands it to the listener; returns whether the listener took it. */
	public boolean clickMarker(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
		mapView.refresh();
	}

	public void setMyLocationData(MyLocationData data) {
		this.myLocationData = data;
		mapView.refresh();
	}

	/** Moves the centre at once (the stand-in does not animate). */
	public void animateMapStatus(MapStatusUpdate update) {
		if (update != null && update.target != null) {
			center = update.target;
			mapView.refresh();
		}
	}

	/** The centre: the last one set, else the user's location, else the first marker. */
	LatLng getCenter() {
		if (center != null) {
			return center;
		}
		if (myLocationData != null) {
			return new LatLng(myLocationData.latitude, myLocationData.longitude);
		}
		return markers.isEmpty() ? null : markers.get(0).getPosition();
	}

	/** The user's location when the location layer is on and has data, else null. */
	MyLocationData getShownLocation() {
		return myLocationEnabled ? myLocationData : null;
	}

	void onMarkerChanged(Marker marker) {
		mapView.updateMarker(marker);
	}
}
