/*
 * Holds one sensor's fixed facts as plain fields behind getters and setters. No setter checks its
 * input, so any value, null included, is stored as given and read back unchanged; nothing here
 * reads a sensor itself. Subclasses such as the orientation data add their own live readings on
 * top of these fields.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartData;

/**
 * Common sensor facts (from android.hardware.Sensor) shared by every sensor data class. They keep
 * their defaults when the device has no such sensor.
 */
public class BasePartDataSensor extends PartData {

	private String name = null;// 传感器名称
	private String vendor = null;// 厂商
	private int version = 0;
	/**
	 * Resolution, power, type, range and delay are 0 until a setter runs, so 0 also stands for a
	 * sensor that is not present.
	 */
	private float resolution = 0;
	private float power = 0;// mA
	private int type = 0;
	private float maximumRange = 0;
	private int minDelay = 0;// 微秒

	/**
	 * The two names go straight to PartData; every sensor field starts at its default.
	 */
	public BasePartDataSensor(String partName, String descName) {
		super(partName, descName);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public float getResolution() {
		return resolution;
	}

	public void setResolution(float resolution) {
		this.resolution = resolution;
	}

	public float getPower() {
		return power;
	}

	public void setPower(float power) {
		this.power = power;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public float getMaximumRange() {
		return maximumRange;
	}

	public void setMaximumRange(float maximumRange) {
		this.maximumRange = maximumRange;
	}

	public int getMinDelay() {
		return minDelay;
	}

	public void setMinDelay(int minDelay) {
		this.minDelay = minDelay;
	}

}
