/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient (a device location
 * service, not available here). It reports the location held by the Java system property
 * "baidu.location" = "lat,lon,province,city,district,address" (default: Tian'anmen, Beijing) to its
 * registered listeners, on the main thread: once on start() and once on each requestLocation().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	static final String SETTING = "baidu.location";
	static final String DEFAULT_LOCATION = "39.9087,116.3975,北京市,北京市,东城区,北京市东城区东长安街";
	/** Accuracy radius (metres) of every fix the stand-in reports. */
	static final float RADIUS = 40f;

	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private BDLocation lastLocation;

	/** The stand-in needs nothing from the context. */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	/** Starts the client and reports one fix. A second start() while started does nothing. */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		locate();
	}

	public void stop() {
		started = false;
	}

	/** Reports one fix. Returns 0, or 1 when the client is not started (nothing is reported). */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		locate();
		return 0;
	}

	/** The last fix reported since the first start(), or null before it. */
	public BDLocation getLastKnownLocation() {
		return lastLocation;
	}

	private void locate() {
		final BDLocation location = readSetting(option.isNeedAddress());
		lastLocation = location;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	static BDLocation readSetting(boolean withAddress) {
		BDLocation location = parse(System.getProperty(SETTING, DEFAULT_LOCATION), withAddress);
		return location != null ? location : parse(DEFAULT_LOCATION, withAddress);
	}

	private static BDLocation parse(String value, boolean withAddress) {
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",", 6);
		if (parts.length < 2) {
			return null;
		}
		try {
			double lat = Double.parseDouble(parts[0].trim());
			double lon = Double.parseDouble(parts[1].trim());
			if (!withAddress) {
				return new BDLocation(lat, lon, RADIUS, null, null, null, null);
			}
			return new BDLocation(lat, lon, RADIUS, part(parts, 2), part(parts, 3), part(parts, 4), part(parts, 5));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String part(String[] parts, int index) {
		return index < parts.length ? parts[index].trim() : null;
	}
}
