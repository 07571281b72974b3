package vellatec.android.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sharing a page through the Umeng social share panel. That service is not part of this build, so
 * openShare returns without sharing.
 */
public class UMengShareUtil {

	private static UMengShareUtil instance;

	private UMengShareUtil() {
	}

	public static synchronized UMengShareUtil getInstance(Context context) {
		if (instance == null) {
			instance = new UMengShareUtil();
		}
		return instance;
	}

	public void openShare(String title, String imageUrl, String targetUrl) {
		DebugUtil.d("share not available: " + title + " " + targetUrl);
	}

	/** No share screen is ever started, so no result belongs to it. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
