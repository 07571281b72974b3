/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay: something drawn on a BaiduMap,
 * carrying the caller's extra info.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

	final BaiduMap map;
	private Bundle extraInfo;

	Overlay(BaiduMap map) {
		this.map = map;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}
}
