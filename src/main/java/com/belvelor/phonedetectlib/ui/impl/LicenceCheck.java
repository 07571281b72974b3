package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.provider.Settings;
import android.widget.Toast;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.net.NetManager;
import com.belvelor.phonedetectlib.net.request.Request;
import com.belvelor.phonedetectlib.net.request.RequestCallback;
import com.belvelor.phonedetectlib.net.request.RequestEngine;
import com.belvelor.phonedetectlib.net.request.RequestReportFactory;
import com.belvelor.phonedetectlib.net.response.ResponseVerify;
import com.belvelor.phonedetectlib.utils.SharedPreferencesHelper;

/**
 * The SDK's app-key check, run by both entries (TestActivityImpl and BatteryDetailsActivityImpl)
 * before they show anything. Unless the APP_KEY flag is already saved, the host's app key is sent
 * with doVerifyAppKey; only a successful reply saves the flag and lets the screen go on. A refusal,
 * or no reply, is told to the user and ends the screen.
 *
 * Start it on the UI thread: the request engine's Handler is built on the thread that first asks
 * NetManager for it, and the reply is posted there.
 */
public class LicenceCheck {

	/** Called on the UI thread once the app key is known to be valid. */
	public interface OnLicensed {
		void onLicensed();
	}

	private final Activity activity;
	private final OnLicensed onLicensed;
	private boolean pending = false;
	private boolean cancelled = false;

	private LicenceCheck(Activity activity, OnLicensed onLicensed) {
		this.activity = activity;
		this.onLicensed = onLicensed;
	}

	/** Checks the app key for this screen; onLicensed runs at once when the flag is already saved. */
	public static LicenceCheck start(Activity activity, OnLicensed onLicensed) {
		LicenceCheck check = new LicenceCheck(activity, onLicensed);
		if (SharedPreferencesHelper.getAppKeyEnable(activity)) {
			onLicensed.onLicensed();
		} else {
			check.send();
		}
		return check;
	}

	private void send() {
		RequestEngine engine = NetManager.getInstance().getReqMgr();
		Request req = RequestReportFactory.doVerifyAppKey(activity.getPackageName(),
				PhoneDetectSDK.getInstance().getAppKey(), deviceId(), new RequestCallback() {
					@Override
					public void onRequestCallback(Request req, byte[] data) {
						onReply(data);
					}
				});
		pending = engine.addRequest(req);
		if (!pending) {
			onReply(null);
		}
	}

	private void onReply(byte[] data) {
		pending = false;
		if (cancelled) {
			return;
		}
		ResponseVerify verify = new ResponseVerify();
		verify.parseResponse(data);
		if (verify.isSuccess()) {
			SharedPreferencesHelper.saveAppKeyEnable(activity, true);
			onLicensed.onLicensed();
		} else {
			Toast.makeText(activity, R.string.s_licence_refused, Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}

	/** For the screen's onDestroy: a reply that comes later is dropped, a queued request failed. */
	public void cancel() {
		cancelled = true;
		if (pending) {
			pending = false;
			NetManager.getInstance().stop();
		}
	}

	/** The IMEI when the phone gives it, else the Android id. */
	private String deviceId() {
		String id = HalManager.getInstance().getHalMonitor().getPhoneStateMonitor().getData().getIMEI();
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}
}
