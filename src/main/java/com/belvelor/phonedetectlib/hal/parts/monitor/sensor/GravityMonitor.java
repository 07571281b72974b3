/*
 * Reports the default gravity sensor as a detectable part. The constructor copies its static
 * description into PartDataGravity, and each event stores the latest X, Y and Z values. getState
 * and testAuto report 0 when the device has a gravity sensor and -1 when not. No result cache is
 * used, so an auto test checks only presence.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataGravity;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class GravityMonitor extends BaseSensor{

    private PartDataGravity mDataGravity = new PartDataGravity();

    public GravityMonitor(Context cx) {
        super(cx,Sensor.TYPE_GRAVITY);
        parseSensorCommon(mDataGravity,mSensor);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        mDataGravity.setValuesX(event.values[0]);
        mDataGravity.setValuesY(event.values[1]);
        mDataGravity.setValuesZ(event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public int getState() {
        return hasSensor(mContext, Sensor.TYPE_GRAVITY);
    }

    @Override
    public String getName() {
        return mDataGravity.getPartName();
    }

    @Override
    public PartResult testAuto() {
        PartResult ret = new PartResult(mDataGravity.getPartName(),mDataGravity.getDescName(),getState());
        return ret;
    }

    @Override
    public PartDataGravity getData() {
        return mDataGravity;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }
}
