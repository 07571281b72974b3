/*
 * Carries one set of averaged battery figures (charging interval, discharging interval and
 * temperature) together with the time it was collected. It is filled either through the
 * four-argument constructor, or through the no-argument constructor plus setters, in which case
 * every field stays 0 until it is set. toString renders all four fields in one bracketed string.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

/**
 * 长期待机算法用到的能量数据
 */
public class OneDayBatteryData {

	private int avgChargingSpaceTime = 0;
	private int avgDischargingSpaceTime = 0;
	private int avgTemp = 0;
	private long currTime;//收集该组数据的系统时间

	public OneDayBatteryData() {
	}

	public OneDayBatteryData(int avgChargingSpaceTime,
			int avgDischargingSpaceTime, int avgTemp, long currTime) {
		this.avgChargingSpaceTime = avgChargingSpaceTime;
		this.avgDischargingSpaceTime = avgDischargingSpaceTime;
		this.avgTemp = avgTemp;
		this.currTime = currTime;

	}

	public long getCurrTime() {
		return currTime;
	}

	public void setCurrTime(long currTime) {
		this.currTime = currTime;
	}

	public int getAvgChargingSpaceTime() {
		return avgChargingSpaceTime;
	}

	public void setAvgChargingSpaceTime(int avgChargingSpaceTime) {
		this.avgChargingSpaceTime = avgChargingSpaceTime;
	}

	public int getAvgDischargingSpaceTime() {
		return avgDischargingSpaceTime;
	}

	public void setAvgDischargingSpaceTime(int avgDischargingSpaceTime) {
		this.avgDischargingSpaceTime = avgDischargingSpaceTime;
	}

	public int getAvgTemp() {
		return avgTemp;
	}

	public void setAvgTemp(int avgTemp) {
		this.avgTemp = avgTemp;
	}

	@Override
	public String toString() {
		// With 5, 7, 30 and 100 passed to the constructor this yields "[avgChargingSpaceTime=5,
		// avgDischargingSpaceTime=7, avgTemp=30, currTime=100]".
		return "[avgChargingSpaceTime=" + avgChargingSpaceTime
				+ ", avgDischargingSpaceTime=" + avgDischargingSpaceTime
				+ ", avgTemp=" + avgTemp + ", currTime=" + currTime
				+ "]";
	}
	
}
