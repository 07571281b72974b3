/*
 * Records Bluetooth state: whether it is switched on, its name, and whether a headset is
 * connected. It extends PartData directly rather than BasePartDataSensor. The constructor passes
 * the Bluetooth identifier string and the description at PartDef's Bluetooth index.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.PartDef;

public class PartDataBluetooth extends PartData {
	private boolean isOpened = false;// 蓝牙状态
	/**
	 * Stays null until setBluetoothName is called, so callers must handle a missing name.
	 */
	private String bluetoothName = null;

	private boolean isBluetoothHeadsetConnected = false;

	public PartDataBluetooth() {
		super("android.hardware.bluetooth", PartDef.partDescNameArray[PartDef.TYPE_BLUETOOTH]);
	}
	public void setIsBluetoothHeadsetConnected(boolean isBluetoothHeadsetConnected) {
		this.isBluetoothHeadsetConnected = isBluetoothHeadsetConnected;
	}

	public boolean getIsBluetoothHeadsetConnected() {
		return isBluetoothHeadsetConnected;
	}
	/**
	 * @return the bluetoothName
	 */
	public String getBluetoothName() {
		return bluetoothName;
	}

	/**
	 * @param bluetoothName
	 *            the bluetoothName to set
	 */
	public void setBluetoothName(String bluetoothName) {
		this.bluetoothName = bluetoothName;
	}

	/**
	 * @return the isOpened
	 */
	public boolean isOpened() {
		return isOpened;
	}

	/**
	 * @param isOpened
	 *            the isOpened to set
	 */
	public void setOpened(boolean isOpened) {
		this.isOpened = isOpened;
	}

}
