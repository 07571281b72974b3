package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.belvelor.phonedetectlib.hal.parts.PartDef;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.ui.ImplActivity;
import com.belvelor.phonedetectlib.ui.view.Header;

/**
 * Common base of the screen impls: every ImplActivity callback does nothing unless a screen
 * overrides it, and the screen's activity is kept in {@link #activity}.
 */
public abstract class BaseImpl implements ImplActivity {

	protected Activity activity;

	@Override
	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		onCreate(activity);
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onAttachedToWindow() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/** Puts the title into the layout's title bar (id sdkHeader), if the layout has one. */
	protected void setTitle(int resId) {
		View header = activity.findViewById(com.belvelor.phonedetectlib.R.id.sdkHeader);
		if (header instanceof Header) {
			((Header) header).setTvMidText(resId);
		}
	}

	/**
	 * Stores a check's result under its part name, where PageTestHandle reads it: its row and the
	 * "AssistDetect" entry of the result JSON follow.
	 */
	protected static void storeResult(PartResult result) {
		HalManager.getInstance().getHalData().setPartResult(result.getPartName(), result);
	}

	/**
	 * An answer button of a check by hand: stores state under the part (PartDef.PART_*, described
	 * by the PartDef.TYPE_* entry) and closes the screen.
	 */
	protected View.OnClickListener answer(final String part, final int type, final int state) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				storeResult(new PartResult(part, PartDef.partDescNameArray[type], state));
				activity.finish();
			}
		};
	}
}
