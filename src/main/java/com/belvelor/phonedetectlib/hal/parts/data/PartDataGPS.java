package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * GPS state: whether a network location provider exists, whether a fix is available, and the
 * altitude (metres) and location text of the last fix.
 */
public class PartDataGPS extends PartData {

	private boolean hasNetworkGPS = false;
	private boolean isOpen = false;
	private double altitude = 0;
	private String locat = null;

	public PartDataGPS() {
		super(PartDef.PART_GPS, PartDef.partDescNameArray[PartDef.TYPE_GPS]);
	}

	public void setHasNetworkGPS(boolean hasNetworkGPS) {
		this.hasNetworkGPS = hasNetworkGPS;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public double getAltitude() {
		return altitude;
	}

	public String getLocat() {
		return locat;
	}

}
