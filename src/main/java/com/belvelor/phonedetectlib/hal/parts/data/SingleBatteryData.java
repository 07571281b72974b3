/*
 * Records one battery sample: when it was taken, the gap since the previous sample, and the level,
 * temperature and voltage at that moment. It is filled either in one step through the
 * five-argument constructor, or field by field through setters after the no-argument constructor,
 * where every field starts at 0. toString lists all five fields in one bracketed string.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

public class SingleBatteryData {
	private long currTime;
	private long spaceTime;//单位为秒，此处存的是相邻两次收集数据的时间间隔
	private int level;
	private int temperature;
	private int voltage;
	
	public SingleBatteryData(){
		
	}
	
	/**
	 * Argument order is currTime, spaceTime, level, temperature, voltage, and each is stored
	 * unchanged.
	 */
	public SingleBatteryData(long currTime,long spaceTime,int level,int temperature,int voltage){
		this.currTime = currTime;
		this.spaceTime = spaceTime;
		this.level = level;
		this.temperature = temperature;
		this.voltage = voltage;
	}
	
	public long getCurrTime() {
		return currTime;
	}
	public void setCurrTime(long currTime) {
		this.currTime = currTime;
	}
	
	public long getSpaceTime() {
		return spaceTime;
	}
	public void setSpaceTime(long spaceTime) {
		this.spaceTime = spaceTime;
	}
	
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getTemperature() {//单位为0.1℃
		return temperature;
	}
	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
	public int getVoltage() {//单位为mV
		return voltage;
	}
	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}
	
	@Override
	public String toString() {
		return "[currTime=" + currTime
				+ ", spaceTime=" + spaceTime
				+ ", level=" + level
				+ ", temperature=" + temperature
				+ ", voltage=" + voltage
				+ "]";
	}
	
}
