/*
 * Reports the default accelerometer as a detectable part. At construction it copies the sensor's
 * static description into PartDataAccelerometer, and on each event it stores the latest X, Y and Z
 * readings. The auto test goes through the shared result cache under key 13: testAutoBefore
 * registers the listener and stores a started-but-not-passed entry, the first event while the test
 * is active stores a pass and stops listening, and testAutoEnd removes the entry.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataAccelerometer;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.ui.local.TestResultCache;

public class AccelerometerMonitor extends BaseSensor{


    private PartDataAccelerometer partData = new PartDataAccelerometer();

    /**
     * True only between testAutoBefore and testAutoEnd; it lets onSensorChanged tell a test
     * reading from plain monitoring.
     */
    private boolean hasAutoTest = false;




    public AccelerometerMonitor(Context cx) {
        super(cx,Sensor.TYPE_ACCELEROMETER);
        parseSensorCommon(partData,mSensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        partData.setValuesX(event.values[0]);
        partData.setValuesY(event.values[1]);
        partData.setValuesZ(event.values[2]);

        if (hasAutoTest) {
            setCacheResult(13, true, true);
            //注销取消其它方向的监听
            unregister();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public int getState() {
        int success = 0;
        int failure = 1;
        int state;
        // Example: an entry of (started, not passed) gives 1 and (started, passed) gives 0. With
        // no entry, as before testAutoBefore or after testAutoEnd, the result is 0 or -1 from
        // hasSensor.
        TestResultCache cacheResult = getCacheResult(13);
        if (cacheResult != null) {
            boolean startFlag = cacheResult.isStartFlag();
            boolean isSuccess = cacheResult.isState();
            state = startFlag && isSuccess ? success : failure;
        } else {
            state = hasSensor(mContext, Sensor.TYPE_ACCELEROMETER);
        }
        return state;
    }

    @Override
    public int testAutoBefore() {
        int ret = super.testAutoBefore();
        hasAutoTest = true;
        register();
        setCacheResult(13, true, false);
        return ret;
    }

    @Override
    public void testAutoEnd() {
        hasAutoTest = false;
        unregister();
        removeCacheResult(13);
    }

    @Override
    public String getName() {
        return partData.getPartName();
    }

    @Override
    public PartResult testAuto() {
        PartResult ret = new PartResult(partData.getPartName(),partData.getDescName(),getState());
        return ret;
    }

    @Override
    public PartDataAccelerometer getData() {
        return partData;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }
}
