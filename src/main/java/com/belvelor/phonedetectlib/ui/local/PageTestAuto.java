/*
 * Drives the automatic-test result page. It builds one group/child pair per hardware part from the
 * results stored in HalData, and keeps the WiFi and GPS rows filled with live data from the hal
 * monitor. When no location provider is enabled, it asks the user to turn one on. initUI runs from
 * the constructor. onActivityResult rebuilds the list after a successful test run and writes a
 * summary array into the SDK result JSON. destory removes the pending handler callbacks, the
 * monitor listener and the GPS registration.
 */
package com.belvelor.phonedetectlib.ui.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.HalData;
import com.belvelor.phonedetectlib.hal.HalMonitorListener;
import com.belvelor.phonedetectlib.hal.HalMonitorListenerImpl;
import com.belvelor.phonedetectlib.hal.parts.PartDef;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataGPS;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataWIFI;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.ui.CleanDustActivity;
import com.belvelor.phonedetectlib.ui.MaintenanceMethodActivity;
import com.belvelor.phonedetectlib.ui.local.PageChildItem.ChildType;
import com.belvelor.phonedetectlib.ui.view.ExpandScrollView;
import com.belvelor.phonedetectlib.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageTestAuto extends PageTestBase {

	/**
	 * Separates the test-run result from the return from the location settings screen in
	 * onActivityResult.
	 */
	public static final int REQUEST_CODE_TESTAUTO = 1;
	public static final int REQUEST_CODE_OPEN_GPS = 2;

	private ExpandScrollView partScrollView = null;
	private TextView tvPrevTest = null;
	/**
	 * Keyed by hardware part name, not by display name. updateWifiData and updateGpsData do
	 * nothing when their key is absent, for example when that part was skipped; a rebuild replaces
	 * the entry for the same part.
	 */
	private Map<String, PageChildItem> mapChildItem = new HashMap<String, PageChildItem>();
	/**
	 * Description names taken from the last successful test result; rows whose name is listed are
	 * skipped. The field is null until the first result arrives.
	 */
	private ArrayList<String> noneParts;
	private ArrayList<String> noTestParts;
	private Handler handler = new Handler();
	private HalData halData = null;
	// 手机喇叭里面的按钮监听
	private View.OnClickListener spealkerClearDust = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(cx, CleanDustActivity.class);
			cx.startActivity(intent);

		}
	};
	private View.OnClickListener spealkerKeepFit = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(cx, MaintenanceMethodActivity.class);
			// 给上下文发送要显示的position
			intent.putExtra("which", Constant.MAMETHOD_FROM_SPEAK);
			cx.startActivity(intent);

		}
	};
	/**
	 * After each live update the scroll view is asked to reset its view positions, since the child
	 * row's data rows may have been rebuilt or hidden.
	 */
	private HalMonitorListener halListener = new HalMonitorListenerImpl() {
		@Override
		public void onLocation(PartDataGPS gpsData) {
			updateGpsData(gpsData);
			partScrollView.resetViewPosUseAbsolute();
		}

		@Override
		public void onWifiChanged(PartDataWIFI wifiData) {
			updateWifiData(wifiData);
			partScrollView.resetViewPosUseAbsolute();
		}
	};

	private JSONArray mResultjson;

	public PageTestAuto(Context context, View pageView) {
		super(context, pageView);
		halData = HalManager.getInstance().getHalData();
		mResultjson = new JSONArray();
		initUI();
	}

	@Override
	public void initUI() {
		partScrollView = (ExpandScrollView) pageView.findViewById(R.id.pageContent);
		tvPrevTest = (TextView) pageView.findViewById(R.id.prevTest);
		updatePrevTime();
		// The first build passes false, so no JSON is written and, with both lists still null,
		// every part whose state is not STATE_NONE is shown.
		addPartItem(false);
		partScrollView.showWithoutAnim();

		// The WiFi row is filled at once from the monitor's current data; the GPS row waits for
		// onLocation.
		updateWifiData(HalManager.getInstance().getHalMonitor().getWifiMonitor().getData());
		HalManager.getInstance().getHalMonitor().addMonitorListener(halListener);

		// The provider check runs 200 ms later. destory removes this Runnable if the page is torn
		// down first.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!HalManager.getInstance().getHalMonitor().getGPSMonitor().isEnableProvider(cx)) {
					showLocationSourceDialog();
				} else {
					HalManager.getInstance().getHalMonitor().registerGPS();
				}
			}
		}, 200);
	}

	@Override
	public void destory() {
		// A null token removes every pending callback and message on this handler, including the
		// delayed GPS check.
		handler.removeCallbacksAndMessages(null);
		HalManager.getInstance().getHalMonitor().removeMonitorListener(halListener);
		HalManager.getInstance().getHalMonitor().unregisterGPS();
	}

	private void updatePrevTime() {
		long prevTime = halData.getPrevTestTime();
		// A time of 0 means no earlier test. INVISIBLE, unlike GONE, keeps the label's space in
		// the layout.
		if (prevTime == 0) {
			tvPrevTest.setVisibility(View.INVISIBLE);
		} else {
			tvPrevTest.setVisibility(View.VISIBLE);
			String formatStr = cx.getString(R.string.s_prev_time_format);
			// The pattern comes from a string resource, and the long is formatted as milliseconds
			// since the epoch.
			SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
			String prevTimeStr = sdf.format(prevTime);
			tvPrevTest.setText(cx.getString(R.string.s_prev_test, prevTimeStr));
		}
	}

	private void addPartItem(boolean result) {
		if (result) {
			// A result build starts a fresh array, so the summary covers only this run.
			mResultjson = new JSONArray();
		}
		Resources resource = cx.getResources();
		// Any country code other than "CN" switches names and descriptions to the alternate
		// resource arrays.
		String country = resource.getConfiguration().locale.getCountry();
		String[] hardwareName = resource.getStringArray(R.array.s_hardware_auto_name);
		String[] hardwareNameCN = resource.getStringArray(R.array.s_hardware_cn_name);
		String[] partDescTW = resource.getStringArray(R.array.s_part_desc_tw);
		LayoutInflater inflater = LayoutInflater.from(cx);

		// partName, childType, btnName and btnListener are read by the same index i. Only index 2
		// (SPEAKER) has button captions and listeners; the other entries stay null, which the DESC
		// and HAS_DATA rows ignore.
		String[] partName = new String[] { "android.hardware.location.gps", "android.hardware.wifi",
				"SPEAKER", "android.hardware.bluetooth", "android.hardware.microphone",
				"android.hardware.sensor.gyroscope", "android.hardware.sensor.compass",
				"android.hardware.sensor.accelerometer", "android.hardware.camera", "android.hardware.camera.front" };
		ChildType[] childType = new ChildType[] { ChildType.HAS_DATA, ChildType.HAS_DATA, ChildType.HAS_TWO,
				ChildType.DESC, ChildType.DESC, ChildType.DESC, ChildType.DESC,	ChildType.DESC, ChildType.DESC,
				ChildType.DESC, ChildType.DESC };

		String[][] btnName = new String[11][];
		// 下标为2的列表数据文字
		btnName[2] = cx.getResources().getStringArray(R.array.s_speaker_btn);
		View.OnClickListener[][] btnListener = new View.OnClickListener[11][];
		btnListener[2] = new View.OnClickListener[] { spealkerClearDust, spealkerKeepFit };
		for (int i = 0; i < partName.length; i++) {
			String part = partName[i];
			PartResult partResult = halData.getPartResult(part);
			if (partResult == null) {
				// A part with no stored result is shown as normal, named from PartDef by the
				// part's type.
				partResult = new PartResult(part, PartDef.partDescNameArray[PartDef.getPartType(part)], PartDef.STATE_NORMAL);
			}

			// 状态为-1的部件不显示
			if (partResult.getPartState() == PartDef.STATE_NONE) {
				continue;
			}

			String partDescName = partResult.getPartDescName();

			// 本机没有的硬件项不显示
			if(noneParts != null && noneParts.contains(partDescName)){
				continue;
			}

			if (!country.equals("CN")) {
				// hardwareNameCN and hardwareName are parallel arrays; the first matching index
				// picks the replacement, and a name with no match is kept unchanged.
				for (int j = 0; j < hardwareNameCN.length; j++) {
					if (partDescName.equals(hardwareNameCN[j])) {
						partDescName = hardwareName[j];
						break;
					}
				}
			}

			View groupView = inflater.inflate(R.layout.item_test_group, null);
			PageGroupItem group = new PageGroupItem(groupView);
			group.setLeftDescText(partDescName);
			group.setLeftImage(HalManager.getInstance().getPartImage(partResult.getPartName()));
			View childView = inflater.inflate(R.layout.item_test_child, null);
			PageChildItem child = new PageChildItem(childView, childType[i]);

			// Descriptions are looked up by part id in either array, so both must follow the same
			// id order.
			String partDesc = PartDef.partDescArray[partResult.getPartId()];
			if (!country.equals("CN")) {
				partDesc = partDescTW[partResult.getPartId()];
			}
			child.setDescText(partDesc);

			child.setBtnText(btnName[i]);

			child.setBtnClickListner(btnListener[i]);

			mapChildItem.put(part, child);

			// The right icon follows the state: normal, no-test (which also shows the child's "no
			// test" label), or abnormal for every other value.
			if (partResult.getPartState() == PartDef.STATE_NORMAL) {
				group.setRightImage(R.drawable.result_normal);
			} else if (partResult.getPartState() == PartDef.STATE_NO_TEST) {
				child.setNoTestTextVisiable(View.VISIBLE);
				group.setRightImage(R.drawable.result_null);
			} else {
				group.setRightImage(R.drawable.result_abnormal);
			}

			// The noTestParts list overrides the state: it is forced to 4 and written back to
			// halData under the part name.
			if (noTestParts != null && noTestParts.contains(partResult.getPartDescName())) {
				group.setRightImage(R.drawable.result_null);
				child.setNoTestTextVisiable(View.VISIBLE);
				partResult.setPartState(PartDef.STATE_NO_TEST);
				halData.setPartResult(partResult.getPartName(), partResult);
			}

			partScrollView.addItem(groupView, childView);
			if (result) {
				try {
					JSONObject json = new JSONObject();
					// Each entry records the state after any noTestParts override and the name
					// after country mapping.
					json.put("healthValue", partResult.getPartState());
					json.put("hwType", partResult.getPartId());
					json.put("name", partDescName);
					mResultjson.put(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (result) {
			try {
				JSONObject json = PhoneDetectSDK.getInstance().getResultJson();
				// Replaces the array from any earlier run. A JSON failure is only logged, and the
				// page stays rebuilt.
				json.remove("HardwareDetect");
				json.put("HardwareDetect", mResultjson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void updateWifiData(PartDataWIFI wifi) {
		if (mapChildItem.containsKey("android.hardware.wifi")) {
			if (wifi == null) {
				mapChildItem.get("android.hardware.wifi").setDataVisibility(View.GONE);
			} else {
				String mac = wifi.getMacAddress();
				String ip = Formatter.formatIpAddress(wifi.getIpAddress());
				Map<String, String> mapData = new HashMap<String, String>();
				if (ip != null && ip.length() > 0) {
					if (ip.equals("0.0.0.0")) {
						mapData.put(cx.getString(R.string.s_wifi_ip), cx.getString(R.string.s_wifi_ip_none));
					} else {
						mapData.put(cx.getString(R.string.s_wifi_ip), cx.getString(R.string.s_wifi_ip_val, ip));
					}
				}

				if (mac != null && mac.length() > 0) {
					mapData.put(cx.getString(R.string.s_wifi_mac), mac);
				}

				mapChildItem.get("android.hardware.wifi").setDataText(mapData);
			}
		}
	}

	private void updateGpsData(PartDataGPS gps) {
		if (mapChildItem.containsKey("android.hardware.location.gps")) {
			// The data is hidden when GPS is missing or closed. Once it is open, altitude is
			// always listed, and the location only when it is non-empty.
			if (gps == null || !gps.isOpen()) {
				mapChildItem.get("android.hardware.location.gps").setDataVisibility(View.GONE);
			} else {
				Map<String, String> mapData = new HashMap<String, String>();
				double alt = gps.getAltitude();
				mapData.put(cx.getString(R.string.s_gps_alt), cx.getString(R.string.s_gps_alt_val, alt));

				String location = gps.getLocat();
				if (location != null && location.length() > 0) {
					mapData.put(cx.getString(R.string.s_gps_location), location);
				}

				mapChildItem.get("android.hardware.location.gps").setDataText(mapData);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_TESTAUTO && resultCode == Activity.RESULT_OK) {
			// 自动检测成功后刷新结果列表
			partScrollView.clear();
			updatePrevTime();
			noneParts = data.getStringArrayListExtra("noneParts");
			noTestParts = data.getStringArrayListExtra("noTestParts");
			addPartItem(true);
			partScrollView.showWithAnim();
		} else if (requestCode == REQUEST_CODE_OPEN_GPS) {
			// 如果用户打开了GPS提供源，那么注册GPS
			if (HalManager.getInstance().getHalMonitor().getGPSMonitor().isEnableProvider(cx)) {
				HalManager.getInstance().getHalMonitor().registerGPS();
			}
		}
	}

	// 初始化位置提供对话框
	private void showLocationSourceDialog() {
		// The positive button opens location settings for a result, which requires cx to be an
		// Activity. If that fails, an error dialog is shown. The negative button hides the GPS
		// data rows.
		new AlertDialog.Builder(cx).setTitle(R.string.s_location_source_title).setMessage(R.string.s_location_source_msg)
				.setPositiveButton(R.string.s_location_source_btnPos, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							((Activity) cx).startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
						} catch (Exception e) {
							dialog.dismiss();
							new AlertDialog.Builder(cx).setTitle(R.string.s_errorhint_title)
									.setMessage(R.string.s_errorhint_msg)
									.setPositiveButton(R.string.s_ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).create().show();
						}
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						updateGpsData(null);
					}
				}).create().show();

	}

}
