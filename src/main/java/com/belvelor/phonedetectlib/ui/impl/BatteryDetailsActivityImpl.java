/*
 * Four flags keep the licence callback and the activity lifecycle in step. started is set only
 * once the licence passes. resumed tracks whether the screen is in front. The usage monitor runs
 * only when both are true, whichever becomes true second, and onDestroy undoes the registration
 * only if startMonitor ran.
 */
package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.HalMonitor;
import com.belvelor.phonedetectlib.hal.HalMonitorListener;
import com.belvelor.phonedetectlib.hal.HalMonitorListenerImpl;
import com.belvelor.phonedetectlib.hal.parts.data.BatteryStandbyData;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataBattery;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataBluetooth;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataGPS;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataWIFI;
import com.belvelor.phonedetectlib.manager.BatteryCountManager;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.tools.ProductionDate;
import com.belvelor.phonedetectlib.ui.myview.ArcPercentView;
import com.belvelor.phonedetectlib.ui.myview.BatteryLifeView;
import com.belvelor.phonedetectlib.ui.myview.BatteryTempView;
import com.belvelor.phonedetectlib.ui.myview.BatteryUsageView;

/**
 * Battery details (PhoneDetectSDK.startBatteryDetect), the SDK's second entry. After the app-key
 * check it registers the hardware monitors: each battery broadcast updates the charge view, the
 * temperature and the charging or remaining time (BatteryCountManager's averages per 1%), and the
 * usage monitor's samples update the CPU, memory and storage dials and the estimated current.
 * The usage monitor runs only while the screen is in front.
 */
public class BatteryDetailsActivityImpl extends BaseImpl {
	/** BatteryLifeView's 100% stands for five years. */
	private static final long LIFE_MS = 5L * 365 * 24 * 3600 * 1000;

	/**
	 * The usage samples arrive on a timer thread, so view updates are posted here to the main
	 * thread; onDestroy drops any that are still pending.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LicenceCheck licence;
	private HalMonitor monitor;
	private boolean started = false;
	private boolean resumed = false;
	/**
	 * The first broadcast animates the dial up from empty; later ones set it directly.
	 */
	private boolean firstLevel = true;

	private BatteryUsageView usageView;
	private BatteryLifeView lifeView;
	private BatteryTempView tempView;
	private ArcPercentView arcCpu, arcMem, arcSd;
	private TextView levelText, timeText, standbyText, currentText;

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		setTitle(R.string.s_title_battery);
		usageView = (BatteryUsageView) a.findViewById(R.id.batteryUsage);
		lifeView = (BatteryLifeView) a.findViewById(R.id.batteryLife);
		tempView = (BatteryTempView) a.findViewById(R.id.batteryTemp);
		arcCpu = (ArcPercentView) a.findViewById(R.id.arcCpu);
		arcMem = (ArcPercentView) a.findViewById(R.id.arcMem);
		arcSd = (ArcPercentView) a.findViewById(R.id.arcSd);
		levelText = (TextView) a.findViewById(R.id.batteryLevel);
		timeText = (TextView) a.findViewById(R.id.batteryTime);
		standbyText = (TextView) a.findViewById(R.id.batteryStandby);
		currentText = (TextView) a.findViewById(R.id.batteryCurrent);
		// The monitors are registered only after the licence passes; the handle is kept so
		// onDestroy can cancel a check that is still running.
		licence = LicenceCheck.start(a, new LicenceCheck.OnLicensed() {
			@Override
			public void onLicensed() {
				startMonitor();
			}
		});
	}

	private void startMonitor() {
		started = true;
		monitor = HalManager.getInstance().getHalMonitor();
		monitor.addMonitorListener(listener);
		// The battery broadcast is sticky, so the current state arrives right after this.
		monitor.register();
		monitor.createUsageMonitor();
		// If onResume already ran before the licence passed, it will not run again, so the usage
		// monitor is resumed here instead.
		if (resumed) {
			monitor.resumeUsageMonitor();
		}
		showLife();
	}

	@Override
	public void onResume() {
		resumed = true;
		if (started) {
			monitor.resumeUsageMonitor();
		}
	}

	@Override
	public void onStop() {
		// Pausing happens in onStop, not onPause, so the dials keep updating while the screen is
		// only partly covered.
		resumed = false;
		if (started) {
			monitor.pauseUsageMonitor();
		}
	}

	@Override
	public void onDestroy() {
		licence.cancel();
		handler.removeCallbacksAndMessages(null);
		if (started) {
			monitor.destroyUsageMonitor();
			monitor.removeMonitorListener(listener);
			monitor.unregister();
			started = false;
		}
	}

	/** Battery age from the production date: what is left of five years. Hidden when unknown. */
	private void showLife() {
		long made = new ProductionDate().getProductionDate();
		if (made <= 0) {
			lifeView.setVisibility(View.GONE);
			return;
		}
		// For a battery made two years ago, three of the five years are left, which gives 60%; one
		// older than five years is clamped to 0.
		long left = Math.max(0, LIFE_MS - (System.currentTimeMillis() - made));
		lifeView.setPercent((int) (left * 100 / LIFE_MS));
	}

	private void showBattery(PartDataBattery data) {
		// Level 45 on scale 100 gives 45. A scale of 0 or below leaves the raw level, which is -1
		// before any broadcast.
		int percent = data.getScale() > 0 ? data.getLevel() * 100 / data.getScale() : data.getLevel();
		boolean charging = data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING;
		usageView.setCharging(charging);
		if (firstLevel) {
			firstLevel = false;
			usageView.setAnimPercent(percent / 100f);
		} else {
			usageView.setPercent(percent / 100f);
		}
		levelText.setText(activity.getString(R.string.s_battery_level, percent));
		// The temperature comes in tenths of a degree, so 315 is shown as 31.5.
		tempView.setCurrTemp(data.getTemp() / 10f);

		BatteryCountManager bcm = BatteryCountManager.getInstance();
		// Full is tested before charging, so a full battery still on the charger shows the full
		// text instead of 0 minutes.
		if (data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
			timeText.setText(R.string.s_battery_full);
		} else if (charging) {
			// At 80% and 90000 ms per 1%, 20 × 90000 = 1800000 ms, which is 30 minutes.
			long ms = (long) (100 - percent) * bcm.getCurrChargingAvg().getAvgChargingSpaceTime();
			timeText.setText(hoursMinutes(R.string.s_battery_charge_time, ms / 60000));
		} else {
			long ms = (long) percent * bcm.getCurrDischargingAvg().getAvgDischargingSpaceTime();
			timeText.setText(hoursMinutes(R.string.s_battery_use_time, ms / 60000));
		}

		// Standby: the level that is left at the standby drain (level per minute).
		BatteryStandbyData standby = HalManager.getInstance().getHalData().getStandbyData();
		// The standby data gets the current level and plug state before its consume level is read.
		standby.setCurrLevel(percent);
		standby.setPlug(data.getPlugged());
		// At a consume level of 2 per minute, 50% gives 25 minutes.
		standbyText.setText(hoursMinutes(R.string.s_battery_standby, (long) (percent / standby.getConsumeLevel())));
	}

	private String hoursMinutes(int resId, long minutes) {
		// 500 minutes becomes 8 hours and 20 minutes.
		return activity.getString(resId, (int) (minutes / 60), (int) (minutes % 60));
	}

	private final HalMonitorListener listener = new HalMonitorListenerImpl() {
		@Override
		public void onBatteryChanged(PartDataBattery data) {
			// from the battery broadcast, on the UI thread
			showBattery(data);
		}

		@Override
		public void onUsageChanged(final double cpu, final double mem, final double sd) {
			// from the usage monitor's timer thread
			final int current = BatteryCountManager.getInstance().getCurrent(activity, (float) cpu);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Fractions from 0 to 1 become whole percents, e.g. 0.456 becomes 46.
					arcCpu.setPercent((int) Math.round(cpu * 100));
					arcMem.setPercent((int) Math.round(mem * 100));
					arcSd.setPercent((int) Math.round(sd * 100));
					currentText.setText(activity.getString(R.string.s_battery_current, current));
				}
			});
		}

		@Override
		public void onWifiChanged(PartDataWIFI wifi) {
			// The Wi-Fi, Bluetooth and GPS states only update BatteryCountManager; no view here
			// changes.
			BatteryCountManager.getInstance().setWifiOn(wifi.isOpened());
		}

		@Override
		public void onBluetoothChanged(PartDataBluetooth bluetooth) {
			BatteryCountManager.getInstance().setBluetoothOn(bluetooth.isOpened());
		}

		@Override
		public void onLocation(PartDataGPS gps) {
			BatteryCountManager.getInstance().setGpsOn(gps.isOpen());
		}
	};
}
