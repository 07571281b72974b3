/*
 * Fills in empty start and repeat callbacks, so subclasses only need to write onAnimationEnd.
 */
package com.belvelor.phonedetectlib.ui.anim;

import android.view.animation.Animation;

/**
 * only get onAnimationEnd
 */
public abstract class AnimationListenerForEndImpl implements Animation.AnimationListener{
	
		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	
		@Override
		public void onAnimationStart(Animation animation) {

		}
	}
