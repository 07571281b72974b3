package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.ui.TestAutoActivity;
import com.belvelor.phonedetectlib.ui.local.PageTestAuto;
import com.belvelor.phonedetectlib.ui.local.PageTestHandle;

import org.json.JSONObject;

/**
 * Hardware detection (PhoneDetectSDK.startHardwareDetect), the SDK's first entry. After the
 * app-key check it starts a new detection: the result JSON is cleared, the hardware monitors are
 * registered and the two pages are shown under their tabs, the automatic checks (PageTestAuto,
 * whose start button runs TestAutoActivity) and the checks by hand (PageTestHandle). When the
 * screen is left, the results of this detection ("HardwareDetect", "AssistDetect") go to the host's
 * listener as the JSON text.
 */
public class TestActivityImpl extends BaseImpl {

	private LicenceCheck licence;
	private boolean started = false;
	private PageTestAuto pageAuto;
	private PageTestHandle pageHandle;
	private View autoPage, handlePage;
	private TextView tabAuto, tabHandle;

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		setTitle(R.string.s_title_test);
		licence = LicenceCheck.start(a, new LicenceCheck.OnLicensed() {
			@Override
			public void onLicensed() {
				startDetect();
			}
		});
	}

	private void startDetect() {
		started = true;
		PhoneDetectSDK.getInstance().clearJson();
		HalManager mgr = HalManager.getInstance();
		mgr.getHalData().loadData();
		mgr.getHalMonitor().register();

		ViewGroup pages = (ViewGroup) activity.findViewById(R.id.testPages);
		LayoutInflater inflater = LayoutInflater.from(activity);
		autoPage = inflater.inflate(R.layout.page_test_auto, pages, false);
		handlePage = inflater.inflate(R.layout.page_test_handle, pages, false);
		pages.addView(autoPage);
		pages.addView(handlePage);
		pageAuto = new PageTestAuto(activity, autoPage);
		pageHandle = new PageTestHandle(activity, handlePage);

		autoPage.findViewById(R.id.startTest).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivityForResult(new Intent(activity, TestAutoActivity.class),
						PageTestAuto.REQUEST_CODE_TESTAUTO);
			}
		});
		tabAuto = (TextView) activity.findViewById(R.id.tabAuto);
		tabHandle = (TextView) activity.findViewById(R.id.tabHandle);
		tabAuto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage(true);
			}
		});
		tabHandle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage(false);
			}
		});
		showPage(true);
	}

	private void showPage(boolean auto) {
		autoPage.setVisibility(auto ? View.VISIBLE : View.GONE);
		handlePage.setVisibility(auto ? View.GONE : View.VISIBLE);
		int on = activity.getResources().getColor(R.color.c_bd_text_blue);
		int off = activity.getResources().getColor(R.color.c_hwt_group_font);
		tabAuto.setTextColor(auto ? on : off);
		tabHandle.setTextColor(auto ? off : on);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (started) {
			pageAuto.onActivityResult(requestCode, resultCode, data);
			pageHandle.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		licence.cancel();
		if (!started) {
			return;
		}
		started = false;
		pageAuto.destory();
		pageHandle.destory();
		HalManager.getInstance().getHalMonitor().unregister();
		// The detection ends when its screen is left (not when it is only recreated); a detection
		// that checked nothing reports nothing.
		JSONObject result = PhoneDetectSDK.getInstance().getResultJson();
		if (activity.isFinishing() && (result.has("HardwareDetect") || result.has("AssistDetect"))) {
			PhoneDetectSDK.getInstance().getListener().onResult(0, result.toString());
		}
	}
}
