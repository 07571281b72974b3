/*
 * Reports the default TYPE_ORIENTATION sensor as a detectable part, storing azimuth, pitch and
 * roll from values[0], values[1] and values[2] on each event. Its auto test uses the shared result
 * cache under key 14. testAutoBefore writes a started-but-not-passed entry and then registers, the
 * first event while the test flag is set writes a pass and stops listening, and testAutoEnd clears
 * the flag, unregisters and removes the entry.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataOrientation;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.ui.local.TestResultCache;

public class OrientationMonitor extends BaseSensor{


    private PartDataOrientation mDataOrientation = new PartDataOrientation();

    /**
     * True only between testAutoBefore and testAutoEnd; outside that window, events update the
     * data without touching the cache.
     */
    private boolean hasAutoTest = false;

    public OrientationMonitor(Context cx) {
        super(cx,Sensor.TYPE_ORIENTATION);
        parseSensorCommon(mDataOrientation,mSensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        mDataOrientation.setAzimuth(event.values[0]);
        mDataOrientation.setPitch(event.values[1]);
        mDataOrientation.setRoll(event.values[2]);


        if (hasAutoTest) {
            setCacheResult(14, true, true);
            //注销取消其它方向的监听
            unregister();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public int getState() {
        int state;
        // Example: the entry (true, false) right after testAutoBefore gives 1, (true, true) after
        // the first event gives 0, and no entry gives 0 or -1 from hasSensor.
        TestResultCache cacheResult = getCacheResult(14);
        if(cacheResult != null){
            boolean startFlag = cacheResult.isStartFlag();
            boolean isSuccess = cacheResult.isState();
            //0:成功
            state = startFlag && isSuccess ? 0 : 1;
        }else{
            state = hasSensor(mContext, Sensor.TYPE_ORIENTATION);
        }
        return state;
    }

    @Override
    public int testAutoBefore() {
        int ret = super.testAutoBefore();
        hasAutoTest = true;
        setCacheResult(14, true, false);
        register();
        return ret;
    }

    @Override
    public void testAutoEnd() {
        hasAutoTest = false;
        unregister();
        removeCacheResult(14);
    }

    @Override
    public String getName() {
        return mDataOrientation.getPartName();
    }

    @Override
    public PartResult testAuto() {
        PartResult ret = new PartResult(mDataOrientation.getPartName(),mDataOrientation.getDescName(),getState());
        return ret;
    }

    @Override
    public PartDataOrientation getData() {
        return mDataOrientation;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }
}
