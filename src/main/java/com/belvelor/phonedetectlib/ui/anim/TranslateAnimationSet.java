/*
 * Runs a batch of translate animations together and reports once when the last of them ends.
 * Callers queue TranslateAnimationInfo entries with addAnim, then call startAnimation. Each view
 * is made visible, announced through onAnimSetBegin and moved with an accelerating
 * TranslateAnimation. When a view's animation ends, its stored layout params are applied and a
 * shared counter is decremented, so onAnimSetEnd fires when the counter reaches zero.
 */
package com.belvelor.phonedetectlib.ui.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

public class TranslateAnimationSet {

	private List<TranslateAnimationInfo> listAnim = new ArrayList<TranslateAnimationInfo>();
	/**
	 * Number of animations in the current batch that have not ended yet; set to the list size in
	 * startAnimation and counted down by execAnimEnd.
	 */
	private int execAnimCount = 0;
	/**
	 * Cleared after onAnimSetEnd, so later end callbacks reach execAnimEnd but never notify it
	 * again.
	 */
	private TranslateAnimationSetListener mListener = null;

	public void addAnim(TranslateAnimationInfo animInfo) {
		listAnim.add(animInfo);
	}

	public void startAnimation(TranslateAnimationSetListener listener) {
		this.mListener = listener;
		// With an empty list the count is zero and no animation ever calls execAnimEnd, so
		// onAnimSetEnd is never called.
		execAnimCount = listAnim.size();
		for (int i = 0; i < execAnimCount; i++) {
			TranslateAnimationInfo item = listAnim.get(i);
			final View view = item.view;
			final ViewGroup.LayoutParams lastParams = item.params;
			if (listener != null) {
				listener.onAnimSetBegin(view);
			}
			TranslateAnimation mTranslateAnimation = new TranslateAnimation(item.fromX, item.toX, item.fromY, item.toY);
			mTranslateAnimation.setInterpolator(new AccelerateInterpolator());
			mTranslateAnimation.setDuration(item.durationMillis);
			mTranslateAnimation.setFillBefore(true);
			mTranslateAnimation.setAnimationListener(new AnimationListenerForEndImpl() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// The stored params decide where the view sits once the move is over.
					view.setLayoutParams(lastParams);
					AnimUtils.stopTranslateAnim(view);
					execAnimEnd();
				}
			});
			view.setVisibility(View.VISIBLE);
			view.startAnimation(mTranslateAnimation);
		}
	}

	private void execAnimEnd() {
		execAnimCount--;
		// Only the end that brings the count to zero notifies: three views count down 3→2→1→0, and
		// only the third end reaches onAnimSetEnd.
		if (execAnimCount == 0 && mListener != null) {
			mListener.onAnimSetEnd();
			mListener = null;
		}
	}

	public interface TranslateAnimationSetListener {
		public void onAnimSetBegin(View view);

		public void onAnimSetEnd();
	}

	/**
	 * Describes one queued move: the from and to offsets handed to TranslateAnimation in the order
	 * fromX, toX, fromY, toY, its duration, the view, and the params applied when it ends.
	 */
	public static class TranslateAnimationInfo {
		public int fromX, toX, fromY, toY;
		public int durationMillis;
		public ViewGroup.LayoutParams params;
		public View view;

		public TranslateAnimationInfo(int fromX, int toX, int fromY, int toY, int durationMillis,
				View view, ViewGroup.LayoutParams params) {
			this.fromX = fromX;
			this.toX = toX;
			this.fromY = fromY;
			this.toY = toY;
			this.durationMillis = durationMillis;
			this.view = view;
			this.params = params;
		}
	}

}
