/*
 * Holds one day's battery summary: average charging interval, average discharging interval,
 * average temperature and a timestamp, each starting at zero. Values come in through the
 * four-argument constructor or the setters, and go out through the getters or toString. Nothing
 * here computes the averages or checks their ranges.
 */
package com.belvelor.phonedetectlib.hal.parts.data.battery;

public class OneDayBatteryData {
    private int avgChargingSpaceTime = 0;// 平均充电时间
    private int avgDischargingSpaceTime = 0;// 平均放电时间
    private int avgTemp = 0;// 平均温度
    private long currTime = 0;// 当前时间戳
    
    public OneDayBatteryData() {

    }

    public OneDayBatteryData(int avgChargingSpaceTime, int avgDischargingSpaceTime, int avgTemp, long currTime){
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
        // With the no-argument constructor and no setters called this gives
        // [avgChargingSpaceTime=0, avgDischargingSpaceTime=0, avgTemp=0, currTime=0].
        return "[avgChargingSpaceTime=" + avgChargingSpaceTime + ", avgDischargingSpaceTime="
        + avgDischargingSpaceTime + ", avgTemp=" + avgTemp + ", currTime=" + currTime + "]";
    }

}
