package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * Wi-Fi state and connection details (from WifiInfo). The part name is the wifi feature string,
 * so it can be checked with PackageManager.hasSystemFeature.
 */
public class PartDataWIFI extends PartData {

	private boolean isOpened = false;// WIFI是否打开
	private String bssid = null;
	private int ipAddress = 0;// IPv4, little-endian int as WifiInfo gives it
	private int linkSpeed = 0;// Mbps
	private String macAddress = null;
	private int networkId = -1;
	private int rssi = 0;// dBm
	private String ssid = null;

	public PartDataWIFI() {
		super(PartDef.PART_WIFI, PartDef.partDescNameArray[PartDef.TYPE_WIFI]);
	}

	public boolean isOpened() {
		return isOpened;
	}

	public void setOpened(boolean isOpened) {
		this.isOpened = isOpened;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public int getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(int ipAddress) {
		this.ipAddress = ipAddress;
	}

	public int getLinkSpeed() {
		return linkSpeed;
	}

	public void setLinkSpeed(int linkSpeed) {
		this.linkSpeed = linkSpeed;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public int getNetworkId() {
		return networkId;
	}

	public void setNetworkId(int networkId) {
		this.networkId = networkId;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

}
