/*
 * Wraps the relative humidity sensor as a testable part. Each sensor event writes its first value
 * into one PartDataRelativeHumidity object that getData returns, so callers read the latest value
 * through that same instance. The auto-test result uses that object's part and description names,
 * with a state taken from hasSensor for TYPE_RELATIVE_HUMIDITY.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataRelativeHumidity;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class RelativeHumidityMonitor extends BaseSensor {
    public RelativeHumidityMonitor(Context context) {
        super(context, Sensor.TYPE_RELATIVE_HUMIDITY);
        // The data field was already created by its initializer after super() returned, so it is
        // not null here when parseSensorCommon fills it from mSensor.
        parseSensorCommon(mDataRelativeHumidity, mSensor);
    }

    private PartDataRelativeHumidity mDataRelativeHumidity = new PartDataRelativeHumidity();

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only values[0] is stored, replacing the value from the previous event.
        mDataRelativeHumidity.setHumidity(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public int getState() {
        return hasSensor(mContext, Sensor.TYPE_RELATIVE_HUMIDITY);
    }

    @Override
    public String getName() {
        return mDataRelativeHumidity.getPartName();
    }

    @Override
    public PartResult testAuto() {
        // The state reflects hasSensor only, so the humidity value stored above has no effect on
        // the result.
        PartResult part = new PartResult(mDataRelativeHumidity.getPartName(), mDataRelativeHumidity.getDescName(),getState());
        return part;
    }

    @Override
    public PartDataRelativeHumidity getData() {
        return mDataRelativeHumidity;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }
}
