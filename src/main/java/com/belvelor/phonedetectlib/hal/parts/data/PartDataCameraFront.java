/*
 * Front-camera counterpart of the rear camera data: an autofocus flag and a Camera.Size picture
 * size. The constructor passes the front-camera identifier and the description at PartDef's
 * front-camera index.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import android.hardware.Camera;

import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 前置摄像头
 */
public class PartDataCameraFront extends PartData {
	
	public boolean isAutoFocus() {
		return autoFocus;
	}

	public void setAutoFocus(boolean autoFocus) {
		this.autoFocus = autoFocus;
	}

	private boolean autoFocus;

	public Camera.Size getFrontCameraPixel() {
		return frontCameraPixel;
	}

	public void setFrontCameraPixel(Camera.Size frontCameraPixel) {
		this.frontCameraPixel = frontCameraPixel;
	}

	/**
	 * Null until setFrontCameraPixel stores a size.
	 */
	private Camera.Size frontCameraPixel;//前置摄像头尺寸

	public PartDataCameraFront() {
		super("android.hardware.camera.front", PartDef.partDescNameArray[PartDef.TYPE_CAMERA_FRONT]);//前置摄像头
	}

}
