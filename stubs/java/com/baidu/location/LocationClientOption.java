/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.LocationClientOption: the options the
 * app sets on the stand-in LocationClient. Only the address flag changes what the stand-in reports.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	private String coorType = "gcj02";
	private int scanSpan;
	private boolean isNeedAddress;
	private boolean needDeviceDirect;

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Kept, but the stand-in reports once per start() and requestLocation(), not periodically. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	boolean isNeedAddress() {
		return isNeedAddress;
	}

	@Override
	public String toString() {
		return "LocationClientOption[" + locationMode + ", " + coorType + ", span " + scanSpan
				+ ", address " + isNeedAddress + ", direction " + needDeviceDirect + "]";
	}
}
