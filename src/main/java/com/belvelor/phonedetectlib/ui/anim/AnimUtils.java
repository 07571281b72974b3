/*
 * Two static helpers for view animations: one swaps a view's animation for a translate that moves
 * nothing, the other adds up the per-frame durations of a frame animation.
 */
package com.belvelor.phonedetectlib.ui.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * anim utils
 */
public class AnimUtils {
	/**
	 * stop view's translate anim
	 */
	public static void stopTranslateAnim(View v) {
		// translate anim: (0, 0) -> (0, 0)
		TranslateAnimation tempAnim = new TranslateAnimation(0, 0, 0, 0);

		v.setAnimation(tempAnim);
	}
	
	/**
	 * get frame anim duration
	 */
	public static int getFrameAnimDuration(AnimationDrawable animDrawable) {
		int duration = 0;
		
		int number = animDrawable.getNumberOfFrames();
		for(int i = 0; i < number; i++) {
			// The result is in milliseconds. For example, three frames of 100 ms give 300, and a
			// drawable with no frames gives 0.
			duration += animDrawable.getDuration(i);
		}
		
		return duration;
	}
}
