/*
 * Holds the latest gravity readings along X, Y and Z, each starting at 0. The constructor gives
 * BasePartDataSensor a fixed identifier and the description at PartDef's gravity index. Each
 * getter and setter reads or overwrites a single axis.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 重力感应器
 */
public class PartDataGravity extends BasePartDataSensor {

	private float valuesX = 0;
	private float valuesY = 0;
	private float valuesZ = 0;

	public PartDataGravity() {
		super("SENSOR_GRAVITY",	PartDef.partDescNameArray[PartDef.TYPE_SENSOR_GRAVITY]);
	}

	public float getValuesX() {
		return valuesX;
	}

	public float getValuesY() {
		return valuesY;
	}

	public float getValuesZ() {
		return valuesZ;
	}

	public void setValuesX(float valuesX) {
		this.valuesX = valuesX;
	}

	public void setValuesY(float valuesY) {
		this.valuesY = valuesY;
	}

	public void setValuesZ(float valuesZ) {
		this.valuesZ = valuesZ;
	}

}
