/*
 * Holds the latest light-sensor reading, 0 until setCurrlux stores one. The constructor passes the
 * light-sensor identifier and PartDef's light description.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 光感应器
 */
public class PartDataLight extends BasePartDataSensor {

	private float valueslux = 0;

	public PartDataLight() {
		super("android.hardware.sensor.light", PartDef.partDescNameArray[PartDef.TYPE_SENSOR_LIGHT]);//光感应器
	}

	public float getCurrlux() {
		return valueslux;
	}

	public void setCurrlux(float valueslux) {
		this.valueslux = valueslux;
	}

}
