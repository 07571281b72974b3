package vellatec.android.utils;

import android.util.Log;

/**
 * Debug log lines, written only while debugging is switched on (Myapplication does so).
 */
public class DebugUtil {

    private static final String TAG = "vellatec";
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
