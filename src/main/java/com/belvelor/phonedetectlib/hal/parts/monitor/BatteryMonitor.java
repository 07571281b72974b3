/*
 * Listens for the system battery-changed broadcast, copies its extras into one PartDataBattery
 * object and hands that same object to the listener on each update. register must be called before
 * any data arrives. getState, testAuto and testAutoBefore all derive from the stored health, so
 * automatic testing reflects only the latest broadcast.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataBattery;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

/** 电池硬件模块监听器 */
public class BatteryMonitor extends BroadcastReceiver implements IPartsMonitor {

    private Context mContext = null;// 上下文环境对象
    private PartDataBattery batteryInfo = new PartDataBattery();// 电池器件的数据对象
    private IPartsChange changeListener = null;// 电池器件的监听器(一般使用接口类的实现)

    public BatteryMonitor(Context c) {
        mContext = c;
    }

    @Override
    public void register() {
        // The battery-changed broadcast is sticky, so registering also delivers the current state
        // at once and fills batteryInfo without waiting for a change.
        mContext.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));// 注册电池广播接收器
    }

    @Override
    public void unregister() {
        mContext.unregisterReceiver(this);// 注销电池广播接收器
    }

    @Override
    public void setChangeListener(IPartsChange l) {
        changeListener = l;
    }

    // 重写广播接收器的响应动作
    @Override
    public void onReceive(Context context, Intent intent) {

        // Missing int extras become -1; the technology string has no default and is null when
        // absent.
        batteryInfo.setHealth(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1));// int类型数值
        batteryInfo.setLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));// int类型数值
        batteryInfo.setPlugged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1));// int类型数值
        batteryInfo.setScale(intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1));// int类型数值
        batteryInfo.setStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1));// int类型数值
        batteryInfo.setTechnology(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));// String类型数值
        batteryInfo.setTemp(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1));// int类型数值
        batteryInfo.setVoltage(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1));// int类型数值

        if (changeListener != null) {
            // The listener receives the shared batteryInfo itself, so later broadcasts overwrite
            // what it holds.
            changeListener.onChange(batteryInfo);
        }
    }

    /** 是否在充电 */
    public boolean isCharging(){
        return batteryInfo.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING;
    }

    @Override
    public int getState() {
        // Any health other than good, including the -1 stored when the extra was missing, gives 1
        // (failed); only good gives 0.
        return batteryInfo.getHealth() != BatteryManager.BATTERY_HEALTH_GOOD ?
                1 : 0;
    }

    @Override
    public String getName() {
        return batteryInfo.getPartName();
    }

    @Override
    public PartDataBattery getData() {
            return batteryInfo;
    }

    // 执行自动检测
    @Override
    public PartResult testAuto() {
        return new PartResult(batteryInfo.getPartName(), batteryInfo.getDescName(), getState());
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }

    @Override
    public int testAutoBefore() {
        return getState();
    }

    @Override
    public void testAutoEnd() {

    }

}
