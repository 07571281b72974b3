/*
 * Records headset plug state as an int, where -1 means not yet set. The constructor passes a fixed
 * identifier plus PartDef's headset description.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 耳机插入状态数据
 */
public class PartDataHeadsetPlug extends PartData {

	public PartDataHeadsetPlug() {
		super("HEADSET_PLUGIN", PartDef.partDescNameArray[PartDef.TYPE_HEADSET_PLUGIN]);
	}

	private int status = -1;// 是否插入耳机，1：插入。0：未插入

	
	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

}
