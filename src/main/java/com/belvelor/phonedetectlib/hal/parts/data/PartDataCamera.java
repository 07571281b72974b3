/*
 * Describes the rear camera: whether it supports autofocus, and its picture size held as a
 * Camera.Size.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import android.hardware.Camera;

import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 后置摄像头
 */
public class PartDataCamera extends PartData {

	public boolean isAutoFocus() {
		return autoFocus;
	}
	public void setAutoFocus(boolean autoFocus) {
		this.autoFocus = autoFocus;
	}
	/**
	 * False until setAutoFocus is called.
	 */
	private boolean autoFocus ;

	/**
	 * Null until setBackCameraPixel runs. The getter returns the stored object itself, not a copy.
	 */
	private Camera.Size backCameraPixel;//后置摄像头尺寸

	public PartDataCamera() {
		super("android.hardware.camera", PartDef.partDescNameArray[PartDef.TYPE_CAMERA]);//后置摄像头
	}

	public Camera.Size getBackCameraPixel() {
		return backCameraPixel;
	}

	public void setBackCameraPixel(Camera.Size backCameraPixel) {
		this.backCameraPixel = backCameraPixel;
	}
}
