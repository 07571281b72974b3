/*
 * Uses one SensorEventListener for both the gyroscope and, once registered, the accelerometer,
 * telling the events apart by sensor type. Accelerometer events only refresh a private
 * PartDataAccelerometer. Each gyroscope event combines the time since the previous gyroscope event
 * with those latest accelerometer values to fill PartDataGyroscope. testAutoBefore,
 * onSensorChanged, getState and testAutoEnd share the cache entry in the same sequence as the
 * other test-capable monitors.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataAccelerometer;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataGyroscope;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.ui.local.TestResultCache;

/**
 * Gyroscope monitor that derives per-interval angles and an X speed. Its auto test passes on the
 * first gyroscope event, with the result cached under key 16.
 */
public class GyroscopeMonitor extends BaseSensor{


    private PartDataGyroscope mDataGyroscope = new PartDataGyroscope();
    /**
     * Internal holder for the latest accelerometer values; getData does not expose it, and it
     * never receives a sensor description.
     */
    private PartDataAccelerometer mDataAccelerometer = new PartDataAccelerometer();

    private boolean hasAutoTest = false;

    public GyroscopeMonitor(Context cx) {
        super(cx,Sensor.TYPE_GYROSCOPE);
        parseSensorCommon(mDataGyroscope,mSensor);
    }

    /**
     * Also listens to the accelerometer, whose latest values feed the speed estimate below.
     */
    @Override
    public void register() {
        super.register();
        if (mSensorMgr != null) {
            Sensor accelerometer = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                // Registered on the same listener, so unregister's unregisterListener(this) stops
                // both sensors at once.
                mSensorMgr.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerometer events return here, so they never advance the timestamp or complete the
        // auto test.
        if (event.sensor != null && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mDataAccelerometer.setValuesX(event.values[0]);
            mDataAccelerometer.setValuesY(event.values[1]);
            mDataAccelerometer.setValuesZ(event.values[2]);
            return;
        }

        mDataGyroscope.setCurrX(event.values[0]);
        mDataGyroscope.setCurrY(event.values[1]);
        mDataGyroscope.setCurrZ(event.values[2]);

        // While the stored timestamp is 0, an event only records its timestamp and leaves the
        // angles and speed unchanged, since no interval can be measured yet.
        if(mDataGyroscope.getmTimestamp() != 0){

            //时间戳为纳秒，因此乘以10^-9
            //此时dT为秒
            final float dT = (event.timestamp - mDataGyroscope.getmTimestamp()) * NS2S;
            //角速度乘以时间 = 角度
            float angelX = (event.values[0])*dT;
            float angelY = (event.values[1])*dT;
            float angelZ = (event.values[2])*dT;

            // Example: timestamps 20,000,000 ns apart give dT = 0.02 s, and an X rate of 1.5 rad/s
            // gives angelX = 0.03 rad. Each angle covers this interval only, not a running total.
            mDataGyroscope.setAngleX(angelX);
            mDataGyroscope.setAngleY(angelY);
            mDataGyroscope.setAngleZ(angelZ);

            // sin/cos is the tangent. With accelerometer Z = 9.8 and angelY = 0.03, deltA_X ≈ 9.8
            // × 0.0300 ≈ 0.294, which is subtracted from accelerometer X below. The accelerometer
            // values come from its last event, which may be older than this gyroscope event.
            float deltA_X = (float) (mDataAccelerometer.getValuesZ() * (Math.sin(angelY) / Math.cos(angelY)));
            float deltA_Y = (float) (mDataAccelerometer.getValuesZ() * (Math.sin(angelX) / Math.cos(angelX)));

            float alphaX = mDataAccelerometer.getValuesX() - deltA_X;
            float alphaY = mDataAccelerometer.getValuesY() - deltA_Y;

            //计算X方向速度
            float v_a_y = (float) (alphaY * dT * (Math.sin(angelZ) / Math.cos(angelZ)));
            // The speed is also per interval: setSpeedX overwrites the previous value rather than
            // adding to it. Example: alphaX = 1.0, alphaY = 0 and dT = 0.02 give v_a_x = 0.02.
            float v_a_x = alphaX*dT - v_a_y;
            mDataGyroscope.setSpeedX(v_a_x);
        }
        // Updated after the computation, so the next gyroscope event measures dT from this one.
        mDataGyroscope.setmTimestamp(event.timestamp);

        if (hasAutoTest) {
            setCacheResult(16, true, true);
            //注销取消其它方向的监听
            unregister();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public String getName() {
        return mDataGyroscope.getPartName();
    }
    @Override
    public PartResult testAuto() {
        PartResult ret = new PartResult(mDataGyroscope.getPartName(),mDataGyroscope.getDescName(),getState());
        return ret;
    }

    @Override
    public PartDataGyroscope getData() {
        return mDataGyroscope;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }

    @Override
    public int getState() {

        int state;
        // Same mapping as the other cached monitors: (started, passed) gives 0, any other entry
        // gives 1, and no entry gives 0 or -1 from hasSensor.
        TestResultCache cacheResult = getCacheResult(16);
        if(cacheResult != null){
            boolean startFlag = cacheResult.isStartFlag();
            boolean isSuccess = cacheResult.isState();
            //0:成功
            state = startFlag && isSuccess ? 0 : 1;
        }else{
            state = hasSensor(mContext, Sensor.TYPE_GYROSCOPE);
        }
        return state;
    }

    @Override
    public int testAutoBefore() {
        int ret = super.testAutoBefore();
        hasAutoTest = true;
        // The entry is marked started but not passed before listening, so the first gyroscope event
        // sets it to passed.
        setCacheResult(16, true, false);
        register();
        return ret;
    }

    @Override
    public void testAutoEnd() {
        // Both listeners are stopped before the entry is removed, so clearing the cache is the
        // last step.
        unregister();
        hasAutoTest = false;
        removeCacheResult(16);
        super.testAutoEnd();
    }

    private static final float NS2S = 1.0f / 1000000000.0f;
}
