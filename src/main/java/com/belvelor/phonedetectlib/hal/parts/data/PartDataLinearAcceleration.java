/*
 * Holds the latest linear-acceleration readings on X, Y and Z, each 0 until set. The constructor
 * passes a fixed identifier and the description at PartDef's linear-acceleration index to
 * BasePartDataSensor. The getters and setters just read and overwrite each axis.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

public class PartDataLinearAcceleration extends BasePartDataSensor {
	private float valuesX = 0;
	private float valuesY = 0;
	private float valuesZ = 0;

	public PartDataLinearAcceleration() {
		super("SENSOR_LINEAR_ACCELERATION", PartDef.partDescNameArray[PartDef.TYPE_SENSOR_LINEAR_ACCELERATION]);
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
