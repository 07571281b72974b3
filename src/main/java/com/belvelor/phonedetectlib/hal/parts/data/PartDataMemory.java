/*
 * Holds memory and storage figures as four longs: available and total RAM, and available and total
 * ROM. Each starts at 0 and changes only through its setter. The class itself does not relate an
 * available value to its total. The constructor passes the identifier "MEMORY" and PartDef's
 * memory description.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 内存
 */
public class PartDataMemory extends PartData {

	private long availableRAM;// avail RAM
	private long totalRAM;// total RAM
	private long availableROM;// avail ROM
	private long totalROM;// total ROM

	public long getAvailableRAM() {
		return availableRAM;
	}

	public void setAvailableRAM(long availableRAM) {
		this.availableRAM = availableRAM;
	}

	public long getTotalRAM() {
		return totalRAM;
	}

	public void setTotalRAM(long totalRAM) {
		this.totalRAM = totalRAM;
	}

	public long getAvailableROM() {
		return availableROM;
	}

	public void setAvailableROM(long availableROM) {
		this.availableROM = availableROM;
	}

	public long getTotalROM() {
		return totalROM;
	}

	public void setTotalROM(long totalROM) {
		this.totalROM = totalROM;
	}

	public PartDataMemory() {
		super("MEMORY", PartDef.partDescNameArray[PartDef.TYPE_MEMORY]);//内存
	}

}
