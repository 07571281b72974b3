package vellatec.android.baseview.customview.wheel;

/**
 * 点击滚轮项
 */
public interface OnWheelClickedListener {
	
    /**
     * 单击项目
     * @param wheel 滚轮视图
     * @param itemIndex 项目索引
     */
	void onItemClicked(WheelView wheel, int itemIndex);
}
