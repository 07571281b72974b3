package com.belvelor.phonedetectlib.ui.local;

/**
 * Result of a part check that finishes asynchronously (camera frames, sensor events,
 * microphone), kept in HalManager under the part's cache id: whether the check was started and
 * whether it passed.
 */
public class TestResultCache {
	private boolean startFlag = false;
	private boolean state = false;

	public boolean isStartFlag() {
		return startFlag;
	}

	public void setStartFlag(boolean startFlag) {
		this.startFlag = startFlag;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
