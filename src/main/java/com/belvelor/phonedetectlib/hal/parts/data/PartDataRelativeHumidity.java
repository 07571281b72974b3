/*
 * Holds one relative-humidity reading, 0 until setHumidity stores a value. The constructor passes
 * a fixed identifier and PartDef's relative-humidity description to BasePartDataSensor.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 湿度相对感应器
 */
public class PartDataRelativeHumidity extends BasePartDataSensor {
	private float humidity = 0;//相对湿度，最后返回的是百分数，如10%则返回10
	
	public PartDataRelativeHumidity() {
		super("SENSOR_RELATIVE_HUMIDITY", PartDef.partDescNameArray[PartDef.TYPE_SENSOR_RELATIVE_HUMIDITY]);//湿度相对感应器
	}
	
	public float getHumidity(){
		return humidity;
	}
	
	public void setHumidity(float humidity){
		this.humidity = humidity;
	}
	
}
