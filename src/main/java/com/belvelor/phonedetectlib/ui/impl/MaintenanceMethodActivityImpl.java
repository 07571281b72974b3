/*
 * Shows one fixed title and advice text chosen by an int from the starting intent: onCreate scans
 * the code table and fills the two text views on a match, or finishes the activity when nothing
 * matches.
 */
package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.widget.TextView;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.utils.Constant;

/**
 * Care advice for the part the starter names in the "which" extra (Constant.MAMETHOD_FROM_*:
 * speaker, screen, touch, key, seal). An unknown value closes the screen.
 */
public class MaintenanceMethodActivityImpl extends BaseImpl {
	/**
	 * FROM, TITLE and TEXT are parallel and must keep the same length and order, since FROM[i]
	 * selects TITLE[i] and TEXT[i].
	 */
	private static final int[] FROM = { Constant.MAMETHOD_FROM_SPEAK, Constant.MAMETHOD_FROM_SCREEN,
			Constant.MAMETHOD_FROM_SCREEN_TOUCH, Constant.MAMETHOD_FROM_KEY, Constant.MAMETHOD_FROM_SEAL };
	private static final int[] TITLE = { R.string.s_mm_speaker_title, R.string.s_mm_screen_title,
			R.string.s_mm_touch_title, R.string.s_mm_key_title, R.string.s_mm_seal_title };
	private static final int[] TEXT = { R.string.s_mm_speaker, R.string.s_mm_screen, R.string.s_mm_touch,
			R.string.s_mm_key, R.string.s_mm_seal };

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		setTitle(R.string.s_title_maintenance);
		// A missing extra reads as 0, which shows advice only if a MAMETHOD_FROM_* constant equals
		// 0.
		int which = a.getIntent().getIntExtra("which", 0);
		for (int i = 0; i < FROM.length; i++) {
			if (FROM[i] == which) {
				((TextView) a.findViewById(R.id.maintenanceTitle)).setText(TITLE[i]);
				((TextView) a.findViewById(R.id.maintenanceText)).setText(TEXT[i]);
				// Returning skips the finish below; if codes repeat, the first match wins.
				return;
			}
		}
		a.finish();
	}
}
