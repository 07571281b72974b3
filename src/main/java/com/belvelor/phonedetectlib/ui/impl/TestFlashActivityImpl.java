package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.view.View;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.parts.PartDef;
import com.belvelor.phonedetectlib.hal.parts.PartFlash;

/**
 * Flash check (flash row): the torch is switched on and the user answers whether it lit; the
 * answer is stored under the flash part. The torch goes off (and the camera is released) when the
 * screen is left; a tap on the question switches it on again.
 */
public class TestFlashActivityImpl extends BaseImpl {
	private PartFlash flash;

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		setTitle(R.string.s_title_flash);
		flash = new PartFlash(a);
		flash.flashSwitch();
		a.findViewById(R.id.flashTip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!flash.isOpen()) {
					flash.flashSwitch();
				}
			}
		});
		a.findViewById(R.id.btnNormal).setOnClickListener(answer(PartDef.PART_FLASH, PartDef.TYPE_FLASH, PartDef.STATE_NORMAL));
		a.findViewById(R.id.btnAbnormal).setOnClickListener(answer(PartDef.PART_FLASH, PartDef.TYPE_FLASH, PartDef.STATE_EXCEPTION));
	}

	private void switchOff() {
		if (flash.isOpen()) {
			flash.flashSwitch();
		}
	}

	@Override
	public void onStop() {
		switchOff();
	}

	@Override
	public void onDestroy() {
		switchOff();
	}
}
