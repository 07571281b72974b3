/*
 * Wraps the rotation vector sensor as a testable part. Each sensor event copies its first three
 * values into X, Y and Z on one PartDataRotationVector object, which getData returns to callers.
 * The auto-test result is named from that object, with a state taken from hasSensor for
 * TYPE_ROTATION_VECTOR rather than from any values received.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataRotationVector;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class RotationVectorMonitor extends BaseSensor {

    public RotationVectorMonitor(Context context) {
        super(context, Sensor.TYPE_ROTATION_VECTOR);
        // Field initializers have run by this point, since they execute after super() returns, so
        // mDataRotationVector is ready to be filled.
        parseSensorCommon(mDataRotationVector, mSensor);

    }

    private PartDataRotationVector mDataRotationVector = new PartDataRotationVector();

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Indexes 0 to 2 are copied. Any further elements the event carries are not stored, and
        // all three fields are overwritten on every event.
        mDataRotationVector.setValuesX(event.values[0]);
        mDataRotationVector.setValuesY(event.values[1]);
        mDataRotationVector.setValuesZ(event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public int getState() {
        return hasSensor(mContext, Sensor.TYPE_ROTATION_VECTOR);
    }

    @Override
    public String getName() {
        return mDataRotationVector.getPartName();
    }

    @Override
    public PartResult testAuto() {
        // Returns a fresh result on each call, with its state read from getState at that time.
        PartResult part = new PartResult(mDataRotationVector.getPartName(), mDataRotationVector.getDescName(),getState());
        return part;
    }

    @Override
    public PartDataRotationVector getData() {
        return mDataRotationVector;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }


}
