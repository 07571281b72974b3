package vellatec.android.baseview.customview.wheel;

/**
 * 滚轮滚动侦听器界面
 */
public interface OnWheelScrollListener {
	
	/**
	 * 滚动滑轮时调用 
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动和项目动画完成后调用
	 */
	void onScrollingFinished(WheelView wheel);
}
