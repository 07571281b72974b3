package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * Battery facts from the ACTION_BATTERY_CHANGED broadcast. Every number is -1 until the first
 * broadcast, the same value BatteryMonitor stores for a missing extra.
 */
public class PartDataBattery extends PartData {

	private int health = -1;// BatteryManager.BATTERY_HEALTH_*
	private int level = -1;// 0..scale
	private int plugged = -1;// BatteryManager.BATTERY_PLUGGED_*, 0 on battery
	private int scale = -1;
	private int status = -1;// BatteryManager.BATTERY_STATUS_*
	private String technology = null;
	private int temp = -1;// 0.1 °C, e.g. 315 is 31.5 °C
	private int voltage = -1;// mV

	public PartDataBattery() {
		super(PartDef.PART_BATTERY, PartDef.partDescNameArray[PartDef.TYPE_BATTERY]);
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getPlugged() {
		return plugged;
	}

	public void setPlugged(int plugged) {
		this.plugged = plugged;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	public int getVoltage() {
		return voltage;
	}

	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}

}
