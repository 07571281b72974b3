package vellatec.android.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/**
 * Screen statistics for the Umeng analytics service. That service is not part of this build, so
 * nothing is recorded.
 */
public class UMengStatistticUtil {

	public static void openActivityDurationTrack(boolean open) {
	}

	public static void onResumeForActivity(Activity activity) {
	}

	public static void onPauseForActivity(Activity activity) {
	}

	public static void onResumeForFragmentActivity(FragmentActivity activity) {
	}

	public static void onPauseForFragmentActivity(FragmentActivity activity) {
	}
}
