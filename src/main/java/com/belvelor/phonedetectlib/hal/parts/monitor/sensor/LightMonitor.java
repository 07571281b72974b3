/*
 * Reports the default light sensor as a detectable part. The constructor copies its static
 * description into PartDataLight, and each event stores values[0], the illuminance in lux, as the
 * current reading. getState and testAuto give 0 when a light sensor exists and -1 otherwise. There
 * is no cached test state, so an auto test is a presence check.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataLight;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class LightMonitor extends BaseSensor{

    private PartDataLight mDataLight = new PartDataLight();

    public LightMonitor(Context cx) {
        super(cx,Sensor.TYPE_LIGHT);
        parseSensorCommon(mDataLight,mSensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        mDataLight.setCurrlux(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public int getState() {
        return hasSensor(mContext, Sensor.TYPE_LIGHT);
    }

    @Override
    public String getName() {
        return mDataLight.getPartName();
    }

    @Override
    public PartResult testAuto() {
        PartResult ret = new PartResult(mDataLight.getPartName(),mDataLight.getDescName(),getState());
        return ret;
    }

    @Override
    public PartDataLight getData() {
        return mDataLight;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }
}
