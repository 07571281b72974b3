package vellatec.android.baseview.customview.wheel;

/**
 * 滚轮变更接口
 */
public interface OnWheelChangedListener {
	
	/**
	 * 当前项目已更改
	 * @param wheel 更改了的滚轮
	 * @param oldValue 先前的值
	 * @param newValue 新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);

}
