package vellatec.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Sign-in with QQ, WeChat or Sina Weibo through the Umeng social service. That service is not part
 * of this build, so every sign-in answers "not signed in": the listener gets onStart, then
 * onComplete with STATUS_NOT_SIGNED_IN and no uid or user info, both on the main thread.
 */
public class UMengLoginUtil {

	/** The status of a sign-in that did not happen (a signed-in answer is 200). */
	public static final int STATUS_NOT_SIGNED_IN = 40000;

	public interface DataListener {
		void onStart(SHARE_MEDIA platform);

		void onComplete(SHARE_MEDIA platform, String uid, int statusCode, Map<String, Object> info);
	}

	private static UMengLoginUtil instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private DataListener dataListener;

	private UMengLoginUtil() {
	}

	public static synchronized UMengLoginUtil getInstance(Context context) {
		if (instance == null) {
			instance = new UMengLoginUtil();
		}
		return instance;
	}

	public void setDataListener(DataListener dataListener) {
		this.dataListener = dataListener;
	}

	public void login(final SHARE_MEDIA platform) {
		final DataListener listener = dataListener;
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				listener.onComplete(platform, null, STATUS_NOT_SIGNED_IN, null);
			}
		});
	}

	/** No sign-in screen is ever started, so no result belongs to it. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
