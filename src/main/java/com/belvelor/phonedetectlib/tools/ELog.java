package com.belvelor.phonedetectlib.tools;

import android.util.Log;

import com.belvelor.phonedetectlib.utils.Constant;

/**
 * Thin wrapper over android.util.Log for the SDK's trace output. Nothing is written unless
 * Constant.DEBUG_FLAG is on.
 */
public class ELog {
	private static final String TAG = "PhoneDetect";

	public static void e(String tag, String msg) {
		if (Constant.DEBUG_FLAG) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void d(String msg) {
		if (Constant.DEBUG_FLAG) {
			Log.d(TAG, String.valueOf(msg));
		}
	}
}
