package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * CPU facts. Mode (the chip, "Hardware" in /proc/cpuinfo) and name (the processor) stay null when
 * they cannot be read.
 */
public class PartDataCPU extends PartData {

	private int cores = 0;// cores present
	private int count = 0;// processors listed in /proc/cpuinfo
	private String mode = null;
	private String name = null;
	private int maxFreq = 0;// kHz

	public PartDataCPU() {
		super(PartDef.PART_CPU, PartDef.partDescNameArray[PartDef.TYPE_CPU]);
	}

	public int getCores() {
		return cores;
	}

	public void setCores(int cores) {
		this.cores = cores;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMaxFreq() {
		return maxFreq;
	}

	public void setMaxFreq(int maxFreq) {
		this.maxFreq = maxFreq;
	}

}
