/*
 * Plays a one-second pop on a TextView and hides it when the pop finishes. The alpha goes from 0
 * to 0.8 over 400 ms, then back to 0 over 600 ms, while the text scales from 0.2x to 1.6x about
 * its centre.
 */
package com.belvelor.phonedetectlib.ui.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * scale alpha anim
 */
public class ScaleAlphaAnim {
	private TextView mText = null;
	/**
	 * stop() sets this and begin() clears it. The end callback checks it, so a cancelled run does
	 * not report completion to the caller.
	 */
	private boolean bStop = false;
	private AnimationSet mAnimSet = null;
	
	public ScaleAlphaAnim(TextView v) {
		mText = v;
	}
	
	/**
	 * begin scale alpha anim
	 */
	public void begin(final AnimationListenerForEndImpl listenerEnd) {
		bStop = false;
		
		// alpha anim 1: 0 -> 0.8
		AlphaAnimation alphaAnim = new AlphaAnimation(0f, 0.8f);
		alphaAnim.setDuration(400);
		
		// alpha anim 2: 0.8 -> 0
		AlphaAnimation alphaAnim2 = new AlphaAnimation(0.8f, 0f);
		alphaAnim2.setStartOffset(400);
		alphaAnim2.setDuration(600);
		
		// scale anim: (0.2, 0.2) -> (1.6, 1.6)
		ScaleAnimation scaleAnim = new ScaleAnimation(0.2f, 1.6f, 0.2f, 1.6f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1000);
		scaleAnim.setInterpolator(new DecelerateInterpolator());
		
		// anim set
		mAnimSet = new AnimationSet(false);
		// The set was built with interpolator sharing off, so the DecelerateInterpolator applies
		// to the scale alone.
		mAnimSet.addAnimation(alphaAnim);
		mAnimSet.addAnimation(alphaAnim2);
		mAnimSet.addAnimation(scaleAnim);
		// Keeps the faded, enlarged end state instead of snapping back before the end callback
		// hides the view.
		mAnimSet.setFillAfter(true);
		mAnimSet.setAnimationListener(new AnimationListenerForEndImpl(){
			@Override
			public void onAnimationEnd(Animation animation) {
				mText.setVisibility(View.INVISIBLE);
				
				if(listenerEnd != null && !bStop) {
					listenerEnd.onAnimationEnd(animation);
				}
			}
		});
		
		mText.startAnimation(mAnimSet);
	}
	
	/**
	 * stop scale alpha anim
	 */
	public void stop() {
		bStop = true;
		
		if(mAnimSet != null) {
			mAnimSet.cancel();
			mAnimSet = null;
		}
		
		if(mText != null) {
			mText.clearAnimation();
		}
	}
}
