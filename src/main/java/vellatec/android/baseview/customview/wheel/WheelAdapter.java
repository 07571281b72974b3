package vellatec.android.baseview.customview.wheel;

/**
 * 滚轮Adapter接口
 */
public interface WheelAdapter {
	
	/**
	 * 获取项目的数量
	 * @return 项目的数量
	 */
	public int getItemsCount();
	
	/**
     * 获取项目
     * @param index 项目的索引
     * @return nullable 项目的文本或空项目的空字符串，如果索引超出范围
     */
	public String getItem(int index);
	
	/**
     * 获取最大项目长度
     * @return 最大项目长度或 -1(如果没有大小)
     */
	public int getMaximumLength();
}
