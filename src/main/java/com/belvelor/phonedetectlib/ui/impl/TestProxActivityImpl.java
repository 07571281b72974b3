package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.hardware.SensorEvent;
import android.view.View;
import android.widget.TextView;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.parts.PartDef;
import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.ProximityMonitor;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

/**
 * Proximity check (proximity row): the user covers the sensor and takes the hand away. A near
 * reading followed by a far one stores the proximity part as normal and closes the screen;
 * "abnormal" stores an exception. Leaving the screen ends the check.
 */
public class TestProxActivityImpl extends BaseImpl {
	/** Readings below this (cm, or below the sensor's range if smaller) count as near. */
	private static final float NEAR_CM = 5f;

	private ProximityMonitor monitor;
	private TextView stateText;
	private boolean sawNear = false;
	private boolean stored = false;

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		setTitle(R.string.s_title_prox);
		stateText = (TextView) a.findViewById(R.id.proxState);
		a.findViewById(R.id.btnAbnormal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				store(PartDef.STATE_EXCEPTION);
			}
		});
		// the monitor keeps only the distance, so its sensor callback is extended to pass it on
		monitor = new ProximityMonitor(a) {
			@Override
			public void onSensorChanged(SensorEvent event) {
				super.onSensorChanged(event);
				onDistance(getData().getInterval());
			}
		};
		if (monitor.getState() == PartDef.STATE_NONE) {
			stateText.setText(R.string.s_prox_none);
		} else {
			monitor.register();
		}
	}

	private void onDistance(float distance) {
		float range = monitor.getData().getMaximumRange();
		boolean near = distance < (range > 0 ? Math.min(range, NEAR_CM) : NEAR_CM);
		stateText.setText(near ? R.string.s_prox_near : R.string.s_prox_far);
		if (near) {
			sawNear = true;
		} else if (sawNear) {
			store(PartDef.STATE_NORMAL);
		}
	}

	private void store(int state) {
		if (!stored) {
			stored = true;
			storeResult(new PartResult(PartDef.PART_SENSOR_PROXIMITY,
					PartDef.partDescNameArray[PartDef.TYPE_SENSOR_PROXIMITY], state));
			activity.finish();
		}
	}

	@Override
	public void onStop() {
		monitor.unregister();
		// no resume reaches this impl, so the check cannot go on once the screen is left
		activity.finish();
	}
}
