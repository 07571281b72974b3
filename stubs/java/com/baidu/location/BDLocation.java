/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation: one location fix as the
 * stand-in LocationClient reports it (taken from the setting "baidu.location").
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String province;
	private final String city;
	private final String district;
	private final String addrStr;

	BDLocation(double latitude, double longitude, float radius, String province, String city,
			String district, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.province = province;
		this.city = city;
		this.district = district;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return radius;
	}

	/** Null unless the client's option asked for the address (setIsNeedAddress(true)). */
	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
