package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultKey;
import com.belvelor.phonedetectlib.manager.HalManager;

/**
 * Key check (key row): the user presses volume up, volume down, back and, on phones with one, the
 * menu key; each cell turns green once its key arrives. All keys seen: "KEY" is stored as normal
 * and the screen closes. "Abnormal" stores which keys were seen, as an exception. The keys seen
 * so far survive a re-creation of the screen (saved instance state). Back is taken as a test
 * press until it has been seen once; after that it leaves the screen as usual. The home key
 * never reaches apps, so it is not checked.
 */
public class TestKeyActivityImpl extends BaseImpl {
	private static final String STATE_PRESSED = "keysPressed";
	private static final int[] KEYS = { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN,
			KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU };
	private static final int[] CELLS = { R.id.keyVolumeUp, R.id.keyVolumeDown, R.id.keyBack, R.id.keyMenu };
	private static final int MENU = 3;

	private boolean[] pressed = new boolean[KEYS.length];
	private boolean hasMenu;
	private boolean stored = false;

	@Override
	public void onCreate(Activity a) {
		onCreate(a, null);
	}

	@Override
	public void onCreate(Activity a, Bundle savedInstanceState) {
		super.onCreate(a);
		setTitle(R.string.s_title_key);
		if (savedInstanceState != null) {
			boolean[] saved = savedInstanceState.getBooleanArray(STATE_PRESSED);
			if (saved != null && saved.length == KEYS.length) {
				pressed = saved;
			}
		}
		hasMenu = HalManager.getInstance().getHalData().isHasMenuKey() || ViewConfiguration.get(a).hasPermanentMenuKey();
		a.findViewById(R.id.keyMenu).setVisibility(hasMenu ? View.VISIBLE : View.GONE);
		a.findViewById(R.id.btnAbnormal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				store();
				activity.finish();
			}
		});
		showPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int i = 0;
		while (i < KEYS.length && KEYS[i] != keyCode) {
			i++;
		}
		if (i == KEYS.length || stored || (keyCode == KeyEvent.KEYCODE_BACK && pressed[i])) {
			return false;
		}
		pressed[i] = true;
		showPressed();
		if (allPressed()) {
			store();
			activity.finish();
		}
		return true;
	}

	private boolean allPressed() {
		for (int i = 0; i < KEYS.length; i++) {
			if (!pressed[i] && (i != MENU || hasMenu)) {
				return false;
			}
		}
		return true;
	}

	private void showPressed() {
		for (int i = 0; i < KEYS.length; i++) {
			activity.findViewById(CELLS[i]).setBackgroundColor(pressed[i] ? 0xFF3CB371 : 0xFFEEEEEE);
		}
	}

	private void store() {
		stored = true;
		PartResultKey result = new PartResultKey();
		result.setVolumeUpGood(pressed[0]);
		result.setVolumeDownGood(pressed[1]);
		result.setBackGood(pressed[2]);
		result.setMenuGood(pressed[MENU] || !hasMenu);
		result.setPartState(allPressed() ? 0 : 1);
		storeResult(result);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBooleanArray(STATE_PRESSED, pressed);
	}
}
