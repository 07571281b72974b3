/*
 * Sends requests through one shared FinalHttp and turns each reply into a listener call.
 * RequestPost and RequestGet attach a fresh ReplyCallBack holding the listener and the bean class.
 * The FinalHttp and the toast context are static; init sets both, and getFinalHttp and
 * isNetworkAvailab fill them in when init has not run.
 */
package vellatec.android.networkrequest;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.midian.fastdevelop.afinal.FinalHttp;
import com.midian.fastdevelop.afinal.http.AjaxCallBack;
import com.midian.fastdevelop.afinal.http.AjaxParams;

import vellatec.android.application.Myapplication;
import vellatec.android.entity.NetBaseBean;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.ToastUtil;

/**
 * Sends the factory's requests with the application's FinalHttp and turns each reply into one
 * listener call on the main thread: success(bean) when the reply's status is "success", else
 * fail(error_code) after a toast of its text (no toast when the listener's isErrorNoTip is set).
 */
public class NetWorkManager {

	/**
	 * Shown for transport failures and unparsable replies, and in place of blank error text.
	 */
	private static final String FAIL_TEXT = "网络请求失败,请稍后重试";

	private static Context mContext;
	private static FinalHttp mFinalHttp;

	public static void init(Application application) {
		mContext = application.getApplicationContext();
		mFinalHttp = Myapplication.getFinalHttp();
	}

	/**
	 * Keeps the context for the error toasts when init has not run.
	 *
	 * @return true when the active network is connected
	 */
	public static boolean isNetworkAvailab(Context context) {
		// Only the first non-null context is kept, as its application context, so no activity is
		// held.
		if (mContext == null && context != null) {
			mContext = context.getApplicationContext();
		}
		Context c = context != null ? context : mContext;
		if (c == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void RequestPost(String url, AjaxParams params, OnNetListener listener, Class<?> cls) {
		getFinalHttp().post(url, params, new ReplyCallBack(listener, cls));
	}

	public static void RequestGet(String url, AjaxParams params, OnNetListener listener, Class<?> cls) {
		getFinalHttp().get(url, params, new ReplyCallBack(listener, cls));
	}

	/**
	 * Synchronized so that concurrent first requests share one FinalHttp; a new one is made when
	 * the application has none.
	 */
	private static synchronized FinalHttp getFinalHttp() {
		if (mFinalHttp == null) {
			mFinalHttp = Myapplication.getFinalHttp() != null ? Myapplication.getFinalHttp() : new FinalHttp();
		}
		return mFinalHttp;
	}

	private static void toast(OnNetListener listener, String text) {
		// Without a context the toast is skipped, but the listener is still told.
		if (!listener.isErrorNoTip && mContext != null) {
			ToastUtil.show(mContext, text == null || text.trim().length() == 0 ? FAIL_TEXT : text);
		}
	}

	private static class ReplyCallBack extends AjaxCallBack<String> {
		private final OnNetListener listener;
		private final Class<?> cls;

		ReplyCallBack(OnNetListener listener, Class<?> cls) {
			this.listener = listener;
			this.cls = cls;
		}

		@Override
		public void onSuccess(String body, String requestTag) {
			Object bean;
			String errorCode;
			try {
				Gson gson = new Gson();
				JsonObject json = gson.fromJson(body, JsonObject.class);
				if (json == null) {
					throw new IllegalStateException("empty reply");
				}
				// The status field alone decides; only then is the JSON mapped into cls.
				if (new NetBaseBean().isSuccess(text(json, "status"))) {
					bean = gson.fromJson(json, cls);
					errorCode = null;
				} else {
					bean = null;
					errorCode = text(json, "error_code");
				}
			} catch (RuntimeException e) {
				// Malformed JSON, an empty body or a status that is an object lands here; fail
				// then gets the exception message, or "null" when it has none.
				toast(listener, FAIL_TEXT);
				listener.fail(String.valueOf(e.getMessage()));
				return;
			}
			if (bean != null) {
				listener.success(bean);
			} else {
				// The toast uses isClient's text for the code; fail gets the raw code, with null
				// turned into empty.
				toast(listener, new NetBaseBean().isClient(errorCode));
				listener.fail(errorCode == null ? "" : errorCode);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg, String requestTag) {
			// The generic text is toasted rather than strMsg.
			toast(listener, FAIL_TEXT);
			listener.fail(strMsg == null ? "" : strMsg);
		}

		private static String text(JsonObject json, String key) {
			JsonElement e = json.get(key);
			// A missing or JSON-null key gives null; a number reads as its text, so status 1 gives
			// "1".
			return e == null || e.isJsonNull() ? null : e.getAsString();
		}
	}
}
