/*
 * Holds the shared mutable state for the auto-test sequence: the measured sizes of the sweep lines
 * and frame corners, the views they move over, the sound pool with its sound and stream ids, and
 * the screen size. TestAutoLogic and each TestAutoAnimation read the same instance, so the views
 * and sizes must be set before TestAutoLogic.start(). Every field is a plain getter and setter
 * pair with no checks.
 */
package com.belvelor.phonedetectlib.ui.anim;

import android.content.Context;
import android.media.SoundPool;
import android.widget.ImageView;

import com.belvelor.phonedetectlib.ui.myview.PartsStateView;
import com.belvelor.phonedetectlib.ui.view.CircuitView;

/**
 * data for test auto logic
 */
public class TestAutoLogicData {	
	/**
	 * Half of this is subtracted from the part's centre x to centre the vertical line. For
	 * example, a centre of 300 and a width of 4 give a left margin of 298.
	 */
	private int lineVWidth = 0;
	/**
	 * Halved in the same way to centre the horizontal line on the part's centre y.
	 */
	private int lineHHeight = 0;
	
	/**
	 * The right and bottom corners are pulled in by this size, and initViewPosition parks the
	 * corners this far off screen.
	 */
	private int frameWidth = 0;
	private int frameHeight = 0;
	private int frameCenterW = 0;
	private int frameCenterH = 0;
	
	private CircuitView circuitView = null;
	
	private ImageView lineV = null;
	private ImageView lineH = null;
	private ImageView frameLt = null;
	private ImageView frameRt = null;
	private ImageView frameLb = null;
	private ImageView frameRb = null;
	private ImageView frameCenter = null;
	private PartsStateView stateView;
	
	private SoundPool sp = null;
	/**
	 * SoundPool id of the looping sound played while each part is tested.
	 */
	private int soundIDTest = 0;
	private int soundIDRight = 0;
	private int soundIDWrong = 0;
	/**
	 * A value of 0 means no stream. A non-zero value is stopped before the next part starts a new
	 * loop.
	 */
	private int streamIDTest = 0;
	
	/**
	 * Picks the phone_<width> assets config folder and sets the off-screen start for the vertical
	 * line and right-hand corners.
	 */
	private int screenWidth = 0;
	/**
	 * Sets the bottom corners' start positions and bounds how far the circuit view scrolls to
	 * bring a part on screen.
	 */
	private int screenHeight;
	
	public TestAutoLogicData(Context c) {
		
	}
	
	public int getLineVWidth() {
		return lineVWidth;
	}
	public void setLineVWidth(int lineVWidth) {
		this.lineVWidth = lineVWidth;
	}
	public int getLineHHeight() {
		return lineHHeight;
	}
	public void setLineHHeight(int lineHHeight) {
		this.lineHHeight = lineHHeight;
	}
	public int getFrameWidth() {
		return frameWidth;
	}
	public void setFrameWidth(int frameWidth) {
		this.frameWidth = frameWidth;
	}
	public int getFrameHeight() {
		return frameHeight;
	}
	public void setFrameHeight(int frameHeight) {
		this.frameHeight = frameHeight;
	}
	public int getFrameCenterW() {
		return frameCenterW;
	}
	public void setFrameCenterW(int frameCenterW) {
		this.frameCenterW = frameCenterW;
	}
	public int getFrameCenterH() {
		return frameCenterH;
	}
	public void setFrameCenterH(int frameCenterH) {
		this.frameCenterH = frameCenterH;
	}
	public CircuitView getCircuitView() {
		return circuitView;
	}
	public void setCircuitView(CircuitView circuitView) {
		this.circuitView = circuitView;
	}
	public ImageView getLineV() {
		return lineV;
	}
	public void setLineV(ImageView lineV) {
		this.lineV = lineV;
	}
	public ImageView getLineH() {
		return lineH;
	}
	public void setLineH(ImageView lineH) {
		this.lineH = lineH;
	}
	public ImageView getFrameLt() {
		return frameLt;
	}
	public void setFrameLt(ImageView frameLt) {
		this.frameLt = frameLt;
	}
	public ImageView getFrameRt() {
		return frameRt;
	}
	public void setFrameRt(ImageView frameRt) {
		this.frameRt = frameRt;
	}
	public ImageView getFrameLb() {
		return frameLb;
	}
	public void setFrameLb(ImageView frameLb) {
		this.frameLb = frameLb;
	}
	public ImageView getFrameRb() {
		return frameRb;
	}
	public void setFrameRb(ImageView frameRb) {
		this.frameRb = frameRb;
	}
	public ImageView getFrameCenter() {
		return frameCenter;
	}
	public void setFrameCenter(ImageView frameCenter) {
		this.frameCenter = frameCenter;
	}
	public PartsStateView getStateView() {
		return stateView;
	}
	public void setStateView(PartsStateView stateView) {
		this.stateView = stateView;
	}
	public SoundPool getSp() {
		return sp;
	}
	public void setSp(SoundPool sp) {
		this.sp = sp;
	}
	public int getSoundIDTest() {
		return soundIDTest;
	}
	public void setSoundIDTest(int soundIDTest) {
		this.soundIDTest = soundIDTest;
	}
	public int getSoundIDRight() {
		return soundIDRight;
	}
	public void setSoundIDRight(int soundIDRight) {
		this.soundIDRight = soundIDRight;
	}
	public int getSoundIDWrong() {
		return soundIDWrong;
	}
	public void setSoundIDWrong(int soundIDWrong) {
		this.soundIDWrong = soundIDWrong;
	}
	public int getStreamIDTest() {
		return streamIDTest;
	}
	public void setStreamIDTest(int streamIDTest) {
		this.streamIDTest = streamIDTest;
	}
	public int getScreenWidth() {
		return screenWidth;
	}
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	public int getScreenHeight() {
		return screenHeight;
	}
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
}
