/*
 * Holds the latest X, Y and Z accelerometer readings, each 0 until its setter stores a value. The
 * constructor passes BasePartDataSensor a fixed identifier string and the description found in
 * PartDef.partDescNameArray at the accelerometer index.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 加速度计
 */
public class PartDataAccelerometer extends BasePartDataSensor {

	private float valuesX = 0;
	private float valuesY = 0;
	private float valuesZ = 0;

	public PartDataAccelerometer() {
		super("android.hardware.sensor.accelerometer", PartDef.partDescNameArray[PartDef.TYPE_SENSOR_ACCELER]);//加速计
	}

	public float getValuesX() {
		return valuesX;
	}

	public void setValuesX(float valuesX) {
		this.valuesX = valuesX;
	}

	public float getValuesY() {
		return valuesY;
	}

	public void setValuesY(float valuesY) {
		this.valuesY = valuesY;
	}

	public float getValuesZ() {
		return valuesZ;
	}

	public void setValuesZ(float valuesZ) {
		this.valuesZ = valuesZ;
	}

}
