/*
 * Reports the ambient temperature sensor as a detectable part, storing its static description at
 * construction and the current reading on each event. On SDK levels above 14 it uses
 * TYPE_AMBIENT_TEMPERATURE, and on level 14 or below it uses the older TYPE_TEMPERATURE. getState
 * checks the same choice, returning 0 when that sensor exists and -1 otherwise.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Build;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataAmbientTemperature;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class AmbientTemperatureMonitor extends BaseSensor{



    private PartDataAmbientTemperature partData = new PartDataAmbientTemperature();

    public AmbientTemperatureMonitor(Context cx) {
        super(cx,Build.VERSION.SDK_INT > 14 ? Sensor.TYPE_AMBIENT_TEMPERATURE : Sensor.TYPE_TEMPERATURE);
        parseSensorCommon(partData,mSensor);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the single reading this sensor type delivers; the other array slots are not
        // read.
        partData.setCurrTemperature(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }




    @Override
    public int getState() {
       // Checks for the same sensor type that the constructor chose.
       return hasSensor(mContext, Build.VERSION.SDK_INT > 14 ? Sensor.TYPE_AMBIENT_TEMPERATURE : Sensor.TYPE_TEMPERATURE);
    }


    @Override
    public String getName() {
        return partData.getPartName();
    }

    @Override
    public PartResult testAuto() {
        PartResult ret = new PartResult(partData.getPartName(),partData.getDescName(),getState());
        return ret;
    }

    @Override
    public PartDataAmbientTemperature getData() {
        return partData;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }
}
