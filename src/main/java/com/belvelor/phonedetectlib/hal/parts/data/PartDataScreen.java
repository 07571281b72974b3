/*
 * Carries screen facts as plain fields. Every number is 0 and the inch text null until its setter
 * runs, and no setter checks its input.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 屏幕: density (densityDpi), size in pixels and diagonal in inches as text.
 */
public class PartDataScreen extends PartData {

	/**
	 * Kept as a float, so a densityDpi value such as 480 is stored as 480.0.
	 */
	private float density = 0;
	private int width = 0;
	private int height = 0;
	private String incher = null;

	public PartDataScreen() {
		super(PartDef.PART_SCREEN, PartDef.partDescNameArray[PartDef.TYPE_SCREEN]);
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setIncher(String incher) {
		this.incher = incher;
	}

}
