/*
 * Wraps the pressure sensor as a testable part. Each sensor event stores its first value in one
 * PartDataPressure object, which getData hands out and whose names label the auto-test result. The
 * result's state is whatever hasSensor returns for TYPE_PRESSURE, so no reading is checked.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataPressure;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class PressureMonitor extends BaseSensor {

    public PressureMonitor(Context context) {
        super(context, Sensor.TYPE_PRESSURE);
        // Field initializers run after super() returns, so mDataPressure already exists here.
        // parseSensorCommon fills it from the inherited mSensor.
        parseSensorCommon(mDataPressure, mSensor);
    }

    private PartDataPressure mDataPressure = new PartDataPressure();

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only values[0] is kept, and each event overwrites the previous reading.
        mDataPressure.sethPa(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public int getState() {
        return hasSensor(mContext, Sensor.TYPE_PRESSURE);
    }

    @Override
    public String getName() {
        return mDataPressure.getPartName();
    }

    @Override
    public PartResult testAuto() {
        // The state is taken fresh from getState on every call, so a result built earlier is not
        // updated later.
        PartResult part = new PartResult(mDataPressure.getPartName(), mDataPressure.getDescName(),getState());
        return part;
    }

    @Override
    public PartDataPressure getData() {
        return mDataPressure;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }
}
