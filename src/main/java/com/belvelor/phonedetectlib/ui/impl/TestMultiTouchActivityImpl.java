package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultMultiTouch;
import com.belvelor.phonedetectlib.manager.HalManager;

/**
 * Multi-touch check (multi-touch row, shown when the phone declares touch points): the user holds
 * fingers on the screen until as many are seen at once as the phone declares. Reaching it stores
 * "MULTI_TOUCH" as normal and closes the screen; leaving after touching with fewer stores it as an
 * exception.
 */
public class TestMultiTouchActivityImpl extends BaseImpl {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private TextView countText;
	private int required;
	private int max = 0;
	private boolean stored = false;

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		int declared = HalManager.getInstance().getHalData().getMultiTouchCount();
		required = declared > 0 ? declared : 2;
		countText = (TextView) a.findViewById(R.id.touchCount);
		countText.setText(a.getString(R.string.s_touch_count, 0, required));
		// Only create and touch reach this impl: leaving is seen as the layout leaving its window.
		a.findViewById(R.id.multiTouchArea).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacksAndMessages(null);
				if (!stored && max > 0) {
					store(false);
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = event.getActionMasked() == MotionEvent.ACTION_UP ? 0 : event.getPointerCount();
		max = Math.max(max, count);
		countText.setText(activity.getString(R.string.s_touch_count, count, required));
		if (!stored && max >= required) {
			store(true);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.finish();
				}
			}, 1000);
		}
		return true;
	}

	private void store(boolean ok) {
		stored = true;
		PartResultMultiTouch result = new PartResultMultiTouch();
		result.setNum(required);
		result.setCurrTouchNum(max);
		result.setPartState(ok ? 0 : 1);
		storeResult(result);
	}
}
