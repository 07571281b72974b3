package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.parts.PartDef;
import com.belvelor.phonedetectlib.hal.parts.PartVibrator;

/**
 * Vibrator check (vibrate row): the phone vibrates for a few seconds (again on a tap on the
 * question) and the user answers whether it did; the answer is stored as "VIBRATE".
 */
public class TestVibrateActivityImpl extends BaseImpl {
	private static final long VIBRATE_MS = 3000;

	private PartVibrator vibrator;

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		setTitle(R.string.s_title_vibrate);
		vibrator = new PartVibrator(a);
		vibrator.testMove(a, VIBRATE_MS);
		a.findViewById(R.id.vibrateTip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrator.testMove(activity, VIBRATE_MS);
			}
		});
		a.findViewById(R.id.btnNormal).setOnClickListener(answer(PartDef.PART_VIBRATE, PartDef.TYPE_VIBRATE, PartDef.STATE_NORMAL));
		a.findViewById(R.id.btnAbnormal).setOnClickListener(answer(PartDef.PART_VIBRATE, PartDef.TYPE_VIBRATE, PartDef.STATE_EXCEPTION));
	}

	@Override
	public void onStop() {
		Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (v != null) {
			v.cancel();
		}
	}
}
