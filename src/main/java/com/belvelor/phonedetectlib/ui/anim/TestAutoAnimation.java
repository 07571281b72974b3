package com.belvelor.phonedetectlib.ui.anim;

import android.view.View;
import android.widget.FrameLayout;

import com.belvelor.phonedetectlib.hal.HalTestConfig;
import com.belvelor.phonedetectlib.tools.AudioUtils;
import com.belvelor.phonedetectlib.ui.view.CircuitView;

/**
 * test auto animation for one part
 */
public class TestAutoAnimation {
	private TestAutoLogicData mLogicData = null;
	private OnTestAutoAnimationListener mTestAnimListener;			// listener for test result
	
	private HalTestConfig.ConfigItem mConfigInfo = null;			// config item for part
	
	private int mCenterX = 0;
	private int mCenterY = 0;
	
	public TestAutoAnimation(HalTestConfig.ConfigItem info, TestAutoLogicData data, OnTestAutoAnimationListener l) {
		mConfigInfo = info;
		mLogicData = data;
		mTestAnimListener = l;
	}
	
	/**
	 * compute scroll distance value
	 * 1. compute new y
	 * 2. compute new dy
	 * 3. compute state view direction(left / right)
	 */
	private void computeScrollInfo(boolean bFirstAnim) {
		if(mConfigInfo == null) {
			return;
		}
		
		final int circuitHeight = mLogicData.getCircuitView().getCircuitHeight();
		final int circuitOffsetY = mLogicData.getCircuitView().getOffsetY();
		final int stateWidth = mLogicData.getStateView().getWidth();
		final int stateHeight = mLogicData.getStateView().getHeight();
		final int x = mConfigInfo.x,
				y = mConfigInfo.y,
				w = mConfigInfo.w,
				h = mConfigInfo.h;
		
		// Scroll distance for the circuit view; stays 0 when the item already fits on screen, so
		// no scroll happens.
		int dy = 0;
		boolean bRight = true;
		
		// compute new dy
		if(y + circuitOffsetY < 0) {										// item is top of the screen
			if(bFirstAnim) {
				// First item only: scroll by the whole overflow in one go; the result is clamped
				// below.
				dy = circuitHeight - mLogicData.getScreenHeight();
			} else {
				// Twice the amount the item sits above the screen; e.g. y + offset = -30 gives dy
				// = 60.
				dy = (y + circuitOffsetY) * -2;
			}
		} else if(y + h / 2 + stateHeight + circuitOffsetY > mLogicData.getScreenHeight()) {		// item is bottom of the screen
			if(bFirstAnim) {
				// Negative overflow; e.g. screen 800 and circuit 1200 give dy = -400.
				dy = mLogicData.getScreenHeight() - circuitHeight;
			} else {
				// Twice the overshoot past the bottom, negated; e.g. an overshoot of 50 gives dy =
				// -100.
				dy = (y + h / 2 + stateHeight + circuitOffsetY - mLogicData.getScreenHeight()) * -2;
			}
		}
		
		// clamp dy so the circuit view does not scroll past its edges
		if(dy > 0) {
			// Keeps offsetY + dy between screenHeight - circuitHeight and 0; e.g. offset -100 with
			// dy 300 is cut to 100.
			if(circuitOffsetY + dy > 0) {
				dy = -circuitOffsetY;
			}
		} else if(dy < 0) {
			if(circuitOffsetY + dy < mLogicData.getScreenHeight() - circuitHeight) {		// dy is negative
				dy = mLogicData.getScreenHeight() - circuitHeight - circuitOffsetY;
			}
		}
		
		// compute state right / left
		if(x + w / 2 + stateWidth > mLogicData.getScreenWidth()) {
			bRight = false;
		}
		
		// y is rewritten in screen coordinates after the scroll. lineAnim and frameAnim place
		// their views from this value.
		mConfigInfo.y = y + circuitOffsetY + dy;
		mConfigInfo.setDy(dy);
		mConfigInfo.setStateRight(bRight);
	}
	
	/**
	 * start animation
	 */
	public void start(boolean bFirstAnim) {
		computeScrollInfo(bFirstAnim);
		
		// The line animation starts only after the scroll ends, so it uses the post-scroll y.
		mLogicData.getCircuitView().scroll(mConfigInfo.getDy(), mConfigInfo.getDuration(), new CircuitView.OnScrollListener(){
			@Override
			public void onScrollEnd() {
				lineAnim();
			}
		});
	}
	
	/**
	 * line anim for part
	 * 1. hor line anim
	 * 2. ver line anim
	 */
	private void lineAnim() {
		// Stops the previous test stream before a new one starts, so streams do not pile up.
		if(mLogicData.getStreamIDTest() != 0) {
			AudioUtils.stopSound(mLogicData.getSp(), mLogicData.getStreamIDTest());
			mLogicData.setStreamIDTest(0);
		}
		mLogicData.setStreamIDTest(AudioUtils.playSound(mLogicData.getSp(), mLogicData.getSoundIDTest(), true));
		
		mCenterX = mConfigInfo.x + mConfigInfo.w/2;
		mCenterY = mConfigInfo.y + mConfigInfo.h/2;
		
		// e.g. center x 300 and line width 10 give margin 295, so the line is centered on the
		// item.
		final int toX = mCenterX - mLogicData.getLineVWidth()/2;						// get the left top offset x for ver line
		final int toY = mCenterY - mLogicData.getLineHHeight()/2;						// get the left top offset y for hor line
		
		TranslateAnimationSet animSet = new TranslateAnimationSet();
		animSet.addAnim(new TranslateAnimationSet.TranslateAnimationInfo(0, 0, 0, toY, 100, mLogicData.getLineH(), 
				mLogicData.getLineH().getLayoutParams()));									// hor line anim
		animSet.addAnim(new TranslateAnimationSet.TranslateAnimationInfo(mLogicData.getScreenWidth(), toX, 0, 0, 100, mLogicData.getLineV(), 
				mLogicData.getLineV().getLayoutParams()));									// ver line anim
		animSet.startAnimation(new TranslateAnimationSet.TranslateAnimationSetListener() {
			@Override
			public void onAnimSetEnd() {
				// set new margins to prevent for reset
				setMargin(mLogicData.getLineH(), 0, toY);
				setMargin(mLogicData.getLineV(), toX, 0);
				
				frameAnim();
			}
			
			@Override
			public void onAnimSetBegin(View v) {
				// Margins are zeroed when a view starts, so the from/to values act as absolute
				// positions and not as offsets from old margins.
				resetMargin(v);
			}
		});
	}
	
	/**
	 * frame anim
	 */
	private void frameAnim() {
		// Corner pieces sit 5 px outside the item on every side.
		final int frameLineHSpace = 5;		
		final int frameLineVSpace = 5;
		
		TranslateAnimationSet animSet = new TranslateAnimationSet();
		
		final int toLtX = mConfigInfo.x - frameLineHSpace;														// left top anim
		final int toLtY = mConfigInfo.y - frameLineVSpace;
		animSet.addAnim(new TranslateAnimationSet.TranslateAnimationInfo(0, toLtX, 0, toLtY, 200, mLogicData.getFrameLt(), 
				mLogicData.getFrameLt().getLayoutParams()));									
		
		// The item's right edge plus 5 px, minus the frame width, so the piece's right side lands
		// there.
		final int toRtX = mConfigInfo.x + mConfigInfo.w - mLogicData.getFrameWidth() + frameLineHSpace;			// right top anim
		final int toRtY = mConfigInfo.y - frameLineVSpace;
		animSet.addAnim(new TranslateAnimationSet.TranslateAnimationInfo(mLogicData.getScreenWidth(), toRtX, 0, toRtY, 200, mLogicData.getFrameRt(), 
				mLogicData.getFrameRt().getLayoutParams()));					
		
		final int toLbX = mConfigInfo.x - frameLineHSpace;														// left bottom anim
		final int toLbY = mConfigInfo.y + mConfigInfo.h - mLogicData.getFrameHeight() + frameLineVSpace;
		animSet.addAnim(new TranslateAnimationSet.TranslateAnimationInfo(0, toLbX, mLogicData.getScreenHeight(), toLbY, 200, mLogicData.getFrameLb(), 
				mLogicData.getFrameLb().getLayoutParams()));	
		
		final int toRbX = mConfigInfo.x + mConfigInfo.w - mLogicData.getFrameWidth() + frameLineHSpace;			// right bottom anim
		final int toRbY = mConfigInfo.y + mConfigInfo.h - mLogicData.getFrameHeight() + frameLineVSpace;
		animSet.addAnim(new TranslateAnimationSet.TranslateAnimationInfo(mLogicData.getScreenWidth(), toRbX, mLogicData.getScreenHeight(), toRbY, 200, mLogicData.getFrameRb(), 
				mLogicData.getFrameRb().getLayoutParams()));	
		
		animSet.startAnimation(new TranslateAnimationSet.TranslateAnimationSetListener() {
			@Override
			public void onAnimSetEnd() {
				// set new margins to prevent for reset
				setMargin(mLogicData.getFrameLt(), toLtX, toLtY);
				setMargin(mLogicData.getFrameRt(), toRtX, toRtY);
				setMargin(mLogicData.getFrameLb(), toLbX, toLbY);
				setMargin(mLogicData.getFrameRb(), toRbX, toRbY);
				// The center piece is placed only after the corners land. It is centered on the
				// item's center.
				final int centerFrameX = mCenterX - mLogicData.getFrameCenterW() / 2;
				final int centerFrameY = mCenterY - mLogicData.getFrameCenterH() / 2;
				setMargin(mLogicData.getFrameCenter(), centerFrameX, centerFrameY);
				
				// initViewPosition hides it before each item; it is shown again here.
				mLogicData.getFrameCenter().setVisibility(View.VISIBLE);
				
				hardwareStateAnim();
			}
			
			@Override
			public void onAnimSetBegin(View v) {
				resetMargin(v);
			}
		});
	}
	
	/**
	 * hardware state view anim
	 */
	private void hardwareStateAnim() {
		// mTestAnimListener is handed on here; this class never calls it itself.
		mLogicData.getStateView().startTest(mConfigInfo.isStateRight(), mConfigInfo.hardwareType, mConfigInfo.name, 
				mCenterX, mCenterY, mLogicData, mTestAnimListener);
	}
	
	/**
	 * reset margin to 0
	 */
	private void resetMargin(View v) {
		// The cast requires FrameLayout params; any other parent's params throw
		// ClassCastException.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
		params.setMargins(0, 0, 0, 0);
		v.setLayoutParams(params);
	}
	
	/**
	 * set view's margin
	 */
	private void setMargin(View v, int left, int top) {
		// Positioning also shows the view.
		v.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
		params.setMargins(left, top, 0, 0);
		v.setLayoutParams(params);
	}
	
	/**
	 * test auto animation listener
	 */
	public interface OnTestAutoAnimationListener {
		void onEndTestAnimation();
	}
}
