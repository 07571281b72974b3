/*
 * Wraps the proximity sensor as a testable part. Each sensor event writes its first value into one
 * shared PartDataProximity object through setInterval, and getData hands that object out. The
 * auto-test result is labelled with that object's names, and its state comes only from hasSensor
 * for TYPE_PROXIMITY, not from any value received.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataProximity;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class ProximityMonitor extends BaseSensor {
    public ProximityMonitor(Context context) {
        super(context, Sensor.TYPE_PROXIMITY);
        // mDataProximity is initialized before this line runs, because field initializers execute
        // right after super() returns.
        parseSensorCommon(mDataProximity, mSensor);
    }

    private PartDataProximity mDataProximity = new PartDataProximity();

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each event replaces the stored value, and nothing older than the latest event is kept.
        mDataProximity.setInterval(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public int getState() {
        return hasSensor(mContext, Sensor.TYPE_PROXIMITY);
    }

    @Override
    public String getName() {
        return mDataProximity.getPartName();
    }

    @Override
    public PartResult testAuto() {
        // A new PartResult is built per call, with its state read from getState at that moment.
        PartResult part = new PartResult(mDataProximity.getPartName(), mDataProximity.getDescName(),getState());
        return part;
    }

    @Override
    public PartDataProximity getData() {
        return mDataProximity;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }
}
