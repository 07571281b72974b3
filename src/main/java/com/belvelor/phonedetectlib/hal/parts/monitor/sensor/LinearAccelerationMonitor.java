/*
 * Reports the default linear acceleration sensor as a detectable part. It copies the sensor's
 * static description into PartDataLinearAcceleration at construction and the latest X, Y and Z
 * readings on each event. getState and testAuto give 0 when the sensor exists and -1 otherwise,
 * with no cached test state.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataLinearAcceleration;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class LinearAccelerationMonitor extends BaseSensor{

    private PartDataLinearAcceleration mDataLinearAcceleration = new PartDataLinearAcceleration();

    public LinearAccelerationMonitor(Context cx) {
        super(cx,Sensor.TYPE_LINEAR_ACCELERATION);
        parseSensorCommon(mDataLinearAcceleration,mSensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        mDataLinearAcceleration.setValuesX(event.values[0]);
        mDataLinearAcceleration.setValuesY(event.values[1]);
        mDataLinearAcceleration.setValuesZ(event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    @Override
    public int getState() {
        return hasSensor(mContext, Sensor.TYPE_LINEAR_ACCELERATION);
    }

    @Override
    public String getName() {
        return mDataLinearAcceleration.getPartName();
    }

    @Override
    public PartResult testAuto() {
        PartResult ret = new PartResult(mDataLinearAcceleration.getPartName(),mDataLinearAcceleration.getDescName(),getState());
        return ret;
    }
    @Override
    public PartDataLinearAcceleration getData() {
        return mDataLinearAcceleration;
    }
    /**
     * Returns false, unlike the gravity, light and magnetic field monitors, although testAuto
     * still reports presence through getState.
     */
    @Override
    public boolean isCanTestAuto() {
        return false;
    }
}
