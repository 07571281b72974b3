/*
 * Vibrator part of the phone check. getState reports 1 when the system returns no vibrator service
 * and 0 otherwise, and testAuto and testAutoBefore both pass that value on. testMove drives the
 * motor directly.
 */
package com.belvelor.phonedetectlib.hal.parts;

import android.content.Context;
import android.os.Vibrator;

import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class PartVibrator extends BasePart{
	private Context mContext = null;
	private PartData mData = null;
	
	public PartVibrator(Context c) {
		mContext = c;
		mData = new PartData("VIBRATE", PartDef.partDescNameArray[PartDef.TYPE_VIBRATE]);
	}

	@Override
	public int getState() {
		int mState = 0;
		// Only the presence of the service is checked; the motor is not run here.
		Vibrator vibrate = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		if(null==vibrate){
			mState = 1;
		}
		return mState;
	}

	@Override
	public String getName() {
		return mData.getPartName();
	}

	@Override
	public PartData getData() {
		return mData;
	}

	@Override
	public boolean isCanTestAuto() {
		return true;
	}

	@Override
	public PartResult testAuto() {
		PartResult result = new PartResult(mData.getPartName(),mData.getDescName(),getState());
		return result;
	}

	
	/**
	 * Vibrates for t milliseconds using the given context rather than the stored one; without a
	 * vibrator service it does nothing.
	 */
	public void testMove(Context c, long t){
		Vibrator vibrate = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
		if(vibrate!=null){
			vibrate.vibrate(t);
		}
	}

	@Override
	public int testAutoBefore() {
		return getState();
	}

	@Override
	public void testAutoEnd() {

	}
}
