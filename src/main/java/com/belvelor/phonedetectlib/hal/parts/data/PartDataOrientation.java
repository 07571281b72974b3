package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 数字指南针（方向传感器）: azimuth, pitch and roll in degrees, each 0 until an event arrives.
 */
public class PartDataOrientation extends BasePartDataSensor {

	private float azimuth = 0;
	private float pitch = 0;
	private float roll = 0;

	/**
	 * The compass feature name: PartsFactory maps it to OrientationMonitor and the auto page looks
	 * the result up under it.
	 */
	public PartDataOrientation() {
		super(PartDef.PART_SENSOR_ORIENTATION, PartDef.partDescNameArray[PartDef.TYPE_SENSOR_ORIENTATION]);
	}

	public void setAzimuth(float azimuth) {
		this.azimuth = azimuth;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public void setRoll(float roll) {
		this.roll = roll;
	}

}
