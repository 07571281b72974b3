/*
 * Holds the latest magnetic-field readings on X, Y and Z, each starting at 0 and replaced only by
 * its own setter. The constructor passes a fixed identifier and the description at PartDef's
 * magnetic-field index to BasePartDataSensor.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 磁场
 */
public class PartDataMagneticField extends BasePartDataSensor {

	private float valuesX = 0;
	private float valuesY = 0;
	private float valuesZ = 0;

	public PartDataMagneticField() {
		super("SENSOR_MAGNETIC_FIELD", PartDef.partDescNameArray[PartDef.TYPE_SENSOR_MAGNETIC_FIELD]);//磁场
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
