/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (a map renderer, not available
 * here). A plain FrameLayout on a light background: each marker of its BaiduMap is a small
 * clickable image placed around the map's centre (a flat projection at a fixed scale), the user's
 * location a dot, and like the real view it holds zoom controls (ZoomControls) as a child.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapView extends FrameLayout {

	/** Pixels per degree at zoom level 0 (a 256 px world); each level doubles it. */
	private static final double PX_PER_DEGREE_AT_ZOOM_0 = 256.0 / 360.0;
	private static final float MIN_ZOOM = 3f, MAX_ZOOM = 19f;

	private final BaiduMap map = new BaiduMap(this);
	private final Map<Marker, ImageView> markerViews = new LinkedHashMap<Marker, ImageView>();
	private View myLocationView;
	private float zoomLevel = 15f;

	public MapView(Context context) {
		super(context);
		init(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));

		myLocationView = new View(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.rgb(0x2F, 0x80, 0xED));
		dot.setStroke(dp(2), Color.WHITE);
		myLocationView.setBackground(dot);
		myLocationView.setVisibility(GONE);
		addView(myLocationView, new LayoutParams(dp(16), dp(16)));

		ZoomControls zoom = new ZoomControls(context);
		zoom.setOnZoomInClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomLevel = Math.min(MAX_ZOOM, zoomLevel + 1);
				requestLayout();
			}
		});
		zoom.setOnZoomOutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomLevel = Math.max(MIN_ZOOM, zoomLevel - 1);
				requestLayout();
			}
		});
		addView(zoom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in draws nothing of its own, so there is nothing to pause, resume or free. */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	void showMarker(final Marker marker) {
		ImageView view = new ImageView(getContext());
		view.setClickable(true);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.clickMarker(marker);
			}
		});
		markerViews.put(marker, view);
		setIcon(view, marker);
		// Markers sit under the location dot and the zoom controls.
		addView(view, markerViews.size() - 1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	void updateMarker(Marker marker) {
		ImageView view = markerViews.get(marker);
		if (view != null) {
			setIcon(view, marker);
		}
	}

	void refresh() {
		myLocationView.setVisibility(map.getShownLocation() != null ? VISIBLE : GONE);
		requestLayout();
		invalidate();
	}

	private void setIcon(ImageView view, Marker marker) {
		BitmapDescriptor icon = marker.getIcon();
		if (icon != null && icon.getResourceId() != 0) {
			view.setImageResource(icon.getResourceId());
		} else {
			GradientDrawable pin = new GradientDrawable();
			pin.setShape(GradientDrawable.OVAL);
			pin.setColor(Color.RED);
			pin.setSize(dp(12), dp(12));
			view.setImageDrawable(pin);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		LatLng center = map.getCenter();
		int width = right - left, height = bottom - top;
		for (Map.Entry<Marker, ImageView> entry : markerViews.entrySet()) {
			ImageView view = entry.getValue();
			if (center == null) {
				continue;
			}
			int[] xy = toScreen(entry.getKey().getPosition(), center, width, height);
			// The marker's bottom centre points at its position.
			int w = view.getMeasuredWidth(), h = view.getMeasuredHeight();
			view.layout(xy[0] - w / 2, xy[1] - h, xy[0] - w / 2 + w, xy[1]);
		}
		MyLocationData location = map.getShownLocation();
		if (location != null && center != null) {
			int[] xy = toScreen(new LatLng(location.latitude, location.longitude), center, width, height);
			int w = myLocationView.getMeasuredWidth(), h = myLocationView.getMeasuredHeight();
			myLocationView.layout(xy[0] - w / 2, xy[1] - h / 2, xy[0] - w / 2 + w, xy[1] - h / 2 + h);
		}
	}

	private int[] toScreen(LatLng point, LatLng center, int width, int height) {
		double scale = PX_PER_DEGREE_AT_ZOOM_0 * Math.pow(2, zoomLevel) * getResources().getDisplayMetrics().density;
		int x = (int) Math.round(width / 2.0 + (point.longitude - center.longitude) * scale);
		int y = (int) Math.round(height / 2.0 - (point.latitude - center.latitude) * scale);
		return new int[] { x, y };
	}

	private int dp(float value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}
}
