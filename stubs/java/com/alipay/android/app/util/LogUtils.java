// Stand-in for the Alipay SDK's log helper (com.alipay.android.app.util.LogUtils).
package com.alipay.android.app.util;

import android.util.Log;

public class LogUtils {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
