/*
 * Holds a single proximity reading as a float, 0 until setInterval stores one. The constructor
 * passes the proximity-sensor identifier and PartDef's proximity description.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 距离感应器
 */
public class PartDataProximity extends BasePartDataSensor {

	private float interval = 0;//此变量存储距离感应器和耳机是否屏蔽了感应器。 0表示屏蔽感应器，NEAR模式; 5表示距离大于5cm,FAR模式

	public PartDataProximity() {
		super("android.hardware.sensor.proximity", PartDef.partDescNameArray[PartDef.TYPE_SENSOR_PROXIMITY]);//距离感应器
	}

	public float getInterval() {
		return interval;
	}

	public void setInterval(float interval) {
		this.interval = interval;
	}

}
