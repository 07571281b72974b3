/*
 * Callbacks that HalMonitor sends to each registered listener. Usage comes from the Timer thread,
 * where sd is the used fraction of storage. Radio level is the clamped 1..7 score, and the rest
 * carry the changed monitor's data.
 */
package com.belvelor.phonedetectlib.hal;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataBattery;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataBluetooth;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataGPS;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataWIFI;

public interface HalMonitorListener {
	
	/** CPU、内存、SD卡使用率 */
	void onUsageChanged(double cpu, double mem, double sd);
	
	/** Radio 等级 */
	void onRadioChanged(int level);
	
	/** 电池 */
	void onBatteryChanged(PartDataBattery mPartDataBattery);
	
	/** GPS */
	void onLocation(PartDataGPS gps);
	
	/** WIFI */
	void onWifiChanged(PartDataWIFI wifi);
	
	/** Bluetooth */
	void onBluetoothChanged(PartDataBluetooth bluetooth);
}
