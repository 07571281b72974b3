package com.belvelor.phonedetectlib.tools;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the hardware monitors and views.
 */
public class Tools {

	/**
	 * From Android 4.0 on, a frame animation shown again restarts by itself, so it is started only
	 * once (see PartsStateView).
	 */
	public static boolean isHighVersion() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/**
	 * Whether the device declares the given PackageManager feature; false for a null context or
	 * name.
	 */
	public static boolean hasFeature(Context cx, String feature) {
		if (cx == null || feature == null) {
			return false;
		}
		PackageManager pm = cx.getPackageManager();
		return pm != null && pm.hasSystemFeature(feature);
	}

	public static void clearBitmap(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
	}

	/**
	 * The SDK's cache directory; Context.getCacheDir creates it, so it always exists and
	 * sub-directories can be made with a single mkdir.
	 */
	public static String getCachePath(Context cx) {
		File dir = cx.getCacheDir();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * The first group of the first match of regex in text as an int, e.g. 350 for
	 * "POWER_SUPPLY_CURRENT_NOW=350" with ".*=(\\d+)". Returns 0 when nothing matches.
	 */
	public static int getNum(String text, String regex) {
		if (text == null) {
			return 0;
		}
		Matcher m = Pattern.compile(regex).matcher(text);
		if (m.find() && m.groupCount() >= 1 && m.group(1) != null) {
			try {
				return Integer.parseInt(m.group(1).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	public static boolean isWifiEnabled(Context cx) {
		WifiManager wm = (WifiManager) cx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm != null && wm.isWifiEnabled();
	}

	public static boolean isGpsEnabled(Context cx) {
		LocationManager lm = (LocationManager) cx.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		try {
			return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			// no GPS provider on this device
			return false;
		}
	}

	public static boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}
}
