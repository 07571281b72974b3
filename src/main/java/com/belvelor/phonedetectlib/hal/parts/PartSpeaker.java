/*
 * Speaker part of the phone check, holding only a name and description under the key 'SPEAKER'.
 * Its state is fixed at 0, so testAuto and testAutoBefore report 0 without touching the audio
 * hardware.
 */
package com.belvelor.phonedetectlib.hal.parts;

import android.content.Context;

import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class PartSpeaker extends BasePart{
    private PartData mData = null;

    public PartSpeaker(Context c){
        // The name matches the factory's 'SPEAKER' key; the context argument is not stored.
        mData = new PartData("SPEAKER", PartDef.partDescNameArray[PartDef.TYPE_SPEAKER]);
    }

    @Override
    public int getState() {
        return 0;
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

    @Override
    public int testAutoBefore() {
        return getState();
    }

    @Override
    public void testAutoEnd() {

    }
}
