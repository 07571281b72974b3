package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.view.WindowManager;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.ui.myview.RepairView;

/**
 * Screen repair (screen row): RepairView flashes red, green and blue over the whole screen, which
 * stays on, until the screen is left.
 */
public class ScreenRepairActivityImpl extends BaseImpl {
	private RepairView repairView;

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		repairView = (RepairView) a.findViewById(R.id.repairView);
		repairView.startRepair();
	}

	@Override
	public void onDestroy() {
		repairView.stopRepair();
	}
}
