/*
 * Base for the sensor monitors. It resolves the SensorManager and the default sensor of the given
 * type, registers itself as that sensor's listener, and supplies shared helpers. parseSensorCommon
 * copies a sensor's static description into a data object, and hasSensor turns the presence of a
 * default sensor into 0 or -1. The three cache methods read and write TestResultCache entries held
 * by the HalManager singleton under an integer key. Its own IPartsMonitor methods return neutral
 * defaults for subclasses to override.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.data.BasePartDataSensor;
import com.belvelor.phonedetectlib.hal.parts.monitor.IPartsChange;
import com.belvelor.phonedetectlib.hal.parts.monitor.IPartsMonitor;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.ui.local.TestResultCache;

public class BaseSensor implements SensorEventListener, IPartsMonitor{

    protected Context mContext;
    protected SensorManager mSensorMgr;
    protected Sensor mSensor;
    /**
     * Kept so that register can look the sensor up again if mSensor was null.
     */
    protected int mSensorType = 0;

    public BaseSensor(Context cx,int sensorType) {
        mContext = cx;
        mSensorType = sensorType;
        mSensorMgr = (SensorManager) cx.getSystemService(Context.SENSOR_SERVICE);
        // Null when the device has no sensor of this type; subclasses pass that null to
        // parseSensorCommon, which then leaves the data fields untouched.
        mSensor = mSensorMgr.getDefaultSensor(mSensorType);
    }

    protected void parseSensorCommon(BasePartDataSensor data, Sensor sensor){
        if(sensor != null){
            data.setName(sensor.getName());
            data.setVendor(sensor.getVendor());
            data.setVersion(sensor.getVersion());
            data.setResolution(sensor.getResolution());
            data.setPower(sensor.getPower());
            data.setType(sensor.getType());
            data.setMaximumRange(sensor.getMaximumRange());
            data.setMinDelay(sensor.getMinDelay());
        }
    }


    @Override
    public void register() {
        // The manager and sensor are fetched again only when null, and the method returns without
        // registering if no manager can be obtained.
        if(mSensorMgr == null){
            mSensorMgr = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        }
        if(mSensorMgr == null){
            return ;
        }
        if (mSensor == null) {
            mSensor = mSensorMgr.getDefaultSensor(mSensorType);
        }
        mSensorMgr.registerListener(this,
                mSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void unregister() {
        mSensorMgr.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public PartResult testAuto() {
        return null;
    }

    @Override
    public <T extends PartData> T getData() {
        return null;
    }

    @Override
    public boolean isCanTestAuto() {
        return false;
    }

    @Override
    public void setChangeListener(IPartsChange l) {

    }

    //0:有此传感器，-1:没有此传感器
    protected int hasSensor(Context context,int sensorType){
        int status = -1;
        // Uses a fresh SensorManager from the given context rather than mSensorMgr, so the check
        // does not depend on register or the constructor's manager.
        SensorManager sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorMgr.getDefaultSensor(sensorType);
        boolean success = sensor != null;
        status = success ? 0 : -1;
        return status;
    }

    @Override
    public int testAutoBefore() {
        // Dispatches to the overriding getState. A subclass that reads the result cache therefore
        // reports the cached state here, and with no entry it reports the hasSensor result.
        return getState();
    }

    @Override
    public void testAutoEnd() {
    }


    protected void setCacheResult(int typeId,boolean startFlag,boolean state){
        // Updates the entry HalManager already holds for typeId, or creates one if there is none.
        // Either way the entry is stored back, so both flags reflect this call.
        TestResultCache testResult =  HalManager.getInstance().getTestResult(typeId);
        if(testResult == null){
            testResult = new TestResultCache();
        }
        testResult.setStartFlag(startFlag);
        testResult.setState(state);
        HalManager.getInstance().setTestResult(typeId,testResult);
    }

    protected TestResultCache getCacheResult(int typeId){
        return HalManager.getInstance().getTestResult(typeId);
    }

    protected void removeCacheResult(int typeId){
        HalManager.getInstance().getTestResult(typeId);
        // Stores null under the key; the monitors' getState treats a null entry as no test result
        // and falls back to hasSensor.
        HalManager.getInstance().setTestResult(typeId,null);
    }
}
