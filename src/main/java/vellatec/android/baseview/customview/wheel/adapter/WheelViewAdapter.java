package vellatec.android.baseview.customview.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮View Adapter接口.
 */
public interface WheelViewAdapter {

	/**
	 * 获取项目的数量
	 * 
	 * @return 项目的数量
	 */
	public int getItemsCount();

	/**
	 * 获取一个View项目
	 * 
	 * @param index
	 *            项目的索引
	 * @param convertView
	 *            一个可以重用的可回收的 View,或 null
	 * @param parent
	 *            附加项目的父 View
	 * @return 项目的视图
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取一个空的View 项目(或不存在的)
	 * 
	 * @param convertView
	 *            一个可以重用的可回收的 View,或 null
	 * @param parent
	 *            附加项目的父 View
	 * @return 空项目的视图 或 null
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册一个观察者
	 * 
	 * @param observer
	 *            The observer to register
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销观察者
	 * 
	 * @param observer
	 *            The observer to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

}
