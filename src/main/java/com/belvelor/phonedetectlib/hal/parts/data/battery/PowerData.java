/*
 * Carries five integer readings for screen, Bluetooth, Wi-Fi, GPS and CPU through plain getter and
 * setter pairs; with no explicit constructor every field starts at 0 until set, and nothing here
 * validates or combines the values.
 */
package com.belvelor.phonedetectlib.hal.parts.data.battery;

public class PowerData {
    private int screenOn;
    private int bluetoothActive;
    private int wifiActive;
    private int gpsOn;
    private int cpuActive;
    
    public int getScreenOn() {
        return screenOn;
    }
    public void setScreenOn(int screenOn) {
        this.screenOn = screenOn;
    }
    public int getBluetoothActive() {
        return bluetoothActive;
    }
    public void setBluetoothActive(int bluetoothActive) {
        this.bluetoothActive = bluetoothActive;
    }
    public int getWifiActive() {
        return wifiActive;
    }
    public void setWifiActive(int wifiActive) {
        this.wifiActive = wifiActive;
    }
    public int getGpsOn() {
        return gpsOn;
    }
    public void setGpsOn(int gpsOn) {
        this.gpsOn = gpsOn;
    }
    public int getCpuActive() {
        return cpuActive;
    }
    public void setCpuActive(int cpuActive) {
        this.cpuActive = cpuActive;
    }
}
