/*
 * Reports the default magnetic field sensor as a detectable part. Its static description is copied
 * into PartDataMagneticField at construction, and each event overwrites the X, Y and Z readings,
 * so getData holds the most recent sample. getState and testAuto give 0 when the sensor exists and
 * -1 otherwise, with no cached test state, so BaseSensor's testAutoBefore returns this same
 * presence result.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataMagneticField;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class MagneticFieldMonitor extends BaseSensor{

    private PartDataMagneticField mDataMagneticField = new PartDataMagneticField();

    public MagneticFieldMonitor(Context cx) {
        super(cx,Sensor.TYPE_MAGNETIC_FIELD);
        parseSensorCommon(mDataMagneticField,mSensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        mDataMagneticField.setValuesX(event.values[0]);
        mDataMagneticField.setValuesY(event.values[1]);
        mDataMagneticField.setValuesZ(event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public int getState() {
        return hasSensor(mContext, Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public String getName() {
        return mDataMagneticField.getPartName();
    }

    @Override
    public PartResult testAuto() {
        PartResult ret = new PartResult(mDataMagneticField.getPartName(),mDataMagneticField.getDescName(),getState());
        return ret;
    }

    @Override
    public PartDataMagneticField getData() {
        return mDataMagneticField;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }
}
