package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultScreen;
import com.belvelor.phonedetectlib.ui.myview.TestScreenView;

/**
 * Screen check (screen row): TestScreenView shows each test colour full screen and the user taps
 * every spot that does not change with it. At the end the taps are shown and stored as
 * PartResultScreen ("SCREEN"): taps on white or black are dead pixels, any tap a stuck pixel. A tap
 * after that closes the screen.
 */
public class TestScreenActivityImpl extends BaseImpl {
	private TestScreenView screenView;
	private boolean ended = false;

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		screenView = (TestScreenView) a.findViewById(R.id.testScreenView);
		screenView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ended) {
					activity.finish();
				}
			}
		});
		screenView.startTest(new TestScreenView.OnTestScreenListener() {
			@Override
			public void onTestEnd() {
				ended = true;
				screenView.showBadPoints(screenView.getBadPoints());
				PartResultScreen result = new PartResultScreen();
				result.setHasDeadPixel(screenView.hasDeadPixel());
				result.setHasStayPixel(screenView.hasStayPixel());
				storeResult(result);
				Toast.makeText(activity, R.string.s_testscreen_done, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onDestroy() {
		screenView.stopTest();
	}
}
