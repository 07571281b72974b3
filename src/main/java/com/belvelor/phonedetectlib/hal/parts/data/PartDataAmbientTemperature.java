/*
 * Stores one ambient temperature reading, 0 until setCurrTemperature is called. The constructor
 * hands BasePartDataSensor a fixed identifier and the description at PartDef's ambient-temperature
 * index.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 摄氏度温度
 */
public class PartDataAmbientTemperature extends BasePartDataSensor {
    private float temperature = 0;

    public PartDataAmbientTemperature() {
        super("SENSOR_AMBIENT_TEMPERATURE", PartDef.partDescNameArray[PartDef.TYPE_SENSOR_AMBIENT_TEMPERATURE]);//摄氏度温度
    }

    public float getCurrTemperature() {
        return temperature;
    }

    public void setCurrTemperature(float temp) {
        temperature = temp;
    }
}
