/*
 * Keeps the state of a battery standby measurement: two recorded time and level samples, the plug
 * state, the current level and a per-second consumption rate, each read and written through a
 * plain getter and setter. Every time and level field, and plug, starts at -1, so an unset value
 * can be told apart from a recorded one. consumeLevel instead starts at consumeLevelDefault.
 * Nothing here computes a result from the samples.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import java.io.Serializable;

public class BatteryStandbyData implements Serializable {

	public static final float consumeLevelDefault = 0.064F;
	/**
	 * Kept fixed so that serialized instances can still be read back while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private long firstTime = -1L;//时间
	private long secondTime = -1L;

	private int firstLevel = -1;//电池电量
	private int plug = -1;//电池充电状态
	private int currLevel = -1;//电池当前电量
	private int secondLevel = -1;//第二次记录的电量
	private float consumeLevel = consumeLevelDefault;//电池每秒消耗平均分配给每个算法的电量
	
	
	public int getSecondLevel() {
		return secondLevel;
	}

	public void setFirstTime(long firstTime) {
		this.firstTime = firstTime;
	}

	public long getFirstTime() {
		return firstTime;
	}

	public void setSecondTime(long secondTime) {
		this.secondTime = secondTime;
	}

	public long getSecondTime() {
		return secondTime;
	}

	public void setSecondLevel(int secondLevel) {
		this.secondLevel = secondLevel;
	}

	public void setPlug(int plug) {
		this.plug = plug;
	}

	public int getPlug() {
		return plug;
	}

	public void setCurrLevel(int currLevel) {
		this.currLevel = currLevel;
	}

	public int getCurrLevel() {
		return currLevel;
	}


	public void setConsumeLevel(float consumeLevel) {
		this.consumeLevel = consumeLevel;
	}

	public float getConsumeLevel() {
		return consumeLevel;
	}

	public void setFirstLevel(int firstLevel) {
		this.firstLevel = firstLevel;
	}

	public int getFirstLevel() {
		return firstLevel;
	}

}
