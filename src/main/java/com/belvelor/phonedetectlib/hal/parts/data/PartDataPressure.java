/*
 * Stores one pressure reading in the hPa field, 0 until sethPa is called. The constructor passes a
 * fixed identifier and PartDef's pressure description.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

public class PartDataPressure extends BasePartDataSensor {

	private float hPa = 0;

	public PartDataPressure() {
		super("SENSOR_PRESSURE",	PartDef.partDescNameArray[PartDef.TYPE_SENSOR_PRESSURE]);
	}

	public float gethPa() {
		return hPa;
	}

	public void sethPa(float hPa) {
		this.hPa = hPa;
	}

}
