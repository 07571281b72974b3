/*
 * No-op HalMonitorListener, so a subclass passed to HalMonitor.addMonitorListener overrides only
 * the callbacks it cares about. The others do nothing when HalMonitor calls them from its monitor
 * callbacks or from its usage Timer thread.
 */
package com.belvelor.phonedetectlib.hal;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataBattery;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataBluetooth;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataGPS;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataWIFI;

public class HalMonitorListenerImpl implements HalMonitorListener {
	
	@Override
	public void onUsageChanged(double cpu, double mem, double sd) {}
	
	@Override
	public void onRadioChanged(int level) {}
	
	@Override
	public void onBatteryChanged(PartDataBattery mPartDataBattery) {}
	
	@Override
	public void onLocation(PartDataGPS gps) {}
	
	@Override
	public void onWifiChanged(PartDataWIFI wifi) {}
	
	@Override
	public void onBluetoothChanged(PartDataBluetooth bluetooth) {}
}
