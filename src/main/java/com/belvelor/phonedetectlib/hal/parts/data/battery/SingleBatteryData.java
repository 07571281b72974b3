/*
 * Records one battery sample: a timestamp, the interval tied to a level change, and the level,
 * temperature and voltage. It is filled either by the five-argument constructor, whose parameter
 * order matches the field order, or field by field through setters, and is read back through
 * getters or toString. No field is checked or derived here, so whatever units the caller uses pass
 * through unchanged.
 */
package com.belvelor.phonedetectlib.hal.parts.data.battery;

public class SingleBatteryData {
    private long currTime;// 当前时间戳
    private long spaceTime;// 电量变化的时间间隔
    private int level;// 当前电量
    private int temperature;// 当前温度
    private int voltage;// 当前电压
    
    public SingleBatteryData() {
        
    }
    
    public SingleBatteryData(long currTime, long spaceTime, int level, int temperature, int voltage) {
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

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, e.g. new SingleBatteryData(5, 2, 80, 300, 4000)
        // gives [currTime=5, spaceTime=2, level=80, temperature=300, voltage=4000].
        return "[currTime=" + currTime + ", spaceTime=" + spaceTime + ", level=" + level + ", temperature="
        + temperature + ", voltage=" + voltage + "]";
    }

}
