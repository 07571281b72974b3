/*
 * Backs a list of device entries that mixes two kinds of rows, chosen by each item's type. Type
 * "1" is a short title row showing only its title; any other type is a taller detail row with a
 * subtitle and a checkbox text. Items are appended through add or addAll, which refresh the list,
 * while clear empties it without refreshing. Row heights are fixed once in the constructor from dp
 * values, and a warning drawable is attached to the checkbox of any item whose status is false.
 */
package vellatec.android.baseview.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.entity.DeviceBean;
import vellatec.android.utils.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater mInflater;
	private List<DeviceBean> data = new ArrayList<DeviceBean>();;
	Drawable drawableForQuestion;
	int heightForTitle;
	int height;
	AbsListView.LayoutParams paramsForTitle ;
	AbsListView.LayoutParams params ;

	public DeviceListAdapter(Context context){
		mInflater = LayoutInflater.from(context);
		this.context = context;
		// Bounds are set here because setCompoundDrawables, used in getView, draws a drawable only
		// at the bounds it already has; this one instance is shared by all rows.
		drawableForQuestion = context.getResources().getDrawable(R.drawable.icon_select_error);
		drawableForQuestion.setBounds(0, 0,
				drawableForQuestion.getIntrinsicWidth(),
				drawableForQuestion.getMinimumHeight());
		// 35dp and 60dp are converted to pixels once and exposed through the getters so callers
		// can size the list, e.g. two title rows and three detail rows take 2*35 + 3*60 = 250dp.
		heightForTitle =  UnitUtil.dp2px(context,35);
		height =  UnitUtil.dp2px(context,60);
		paramsForTitle = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, heightForTitle);
		params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
	}

	public int getHeightForTitle() {
		return heightForTitle;
	}


	public int getHeight() {
		return height;
	}


	/**
	 * Does not call notifyDataSetChanged, so the list keeps showing the old rows until the next
	 * refresh.
	 */
	public void clear(){
		data.clear();
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 添加一项
	 *
	 * @param deviceBean
	 */
	public void add(DeviceBean deviceBean) {
		if (deviceBean == null)
			return;

		data.add(deviceBean);

		this.notifyDataSetChanged();
	}

	/**
	 * 添加多项
	 *
	 * @param deviceBeans
	 */
	public void addAll(List<DeviceBean> deviceBeans) {
		// Null or empty input returns early, so no refresh is triggered for nothing.
		if (deviceBeans == null || deviceBeans.size() <= 0)
			return;

		data.addAll(deviceBeans);

		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HandlerView mHandlerView = null;
		final DeviceBean deviceBean = data.get(position);
		// Always inflate a fresh row so no drawable from a recycled row carries over
		if (true) {
			mHandlerView = new HandlerView();
			convertView = mInflater.inflate(R.layout.devicelistadapter_tiem,
					null);
			mHandlerView.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			mHandlerView.tv_subtitle = (TextView) convertView
					.findViewById(R.id.tv_subtitle);
			mHandlerView.cb_subdetails = (CheckBox) convertView
					.findViewById(R.id.cb_subdetails);
			mHandlerView.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(mHandlerView);
		} else {
			mHandlerView = (HandlerView) convertView.getTag();
		}
		if ("1".equals(deviceBean.getType())) {
			mHandlerView.tv_title.setText(deviceBean.getTitle());
			mHandlerView.tv_title.setVisibility(View.VISIBLE);
			mHandlerView.ll.setVisibility(View.GONE);
			// Height is set on every bind because title and detail rows share one layout and
			// differ only in which child is visible.
			convertView.setLayoutParams(paramsForTitle);
		} else {
			mHandlerView.tv_title.setVisibility(View.GONE);
			mHandlerView.ll.setVisibility(View.VISIBLE);
			mHandlerView.tv_subtitle.setText(deviceBean.getSubTitle());
			mHandlerView.cb_subdetails.setText(deviceBean.getCbDetails());
			convertView.setLayoutParams(params);
		}

		// Only a false status adds the icon; a true status leaves the freshly inflated checkbox
		// without it.
		if (!deviceBean.isCbStatus()) {
			mHandlerView.cb_subdetails.setCompoundDrawables(null, null,
					drawableForQuestion, null);
		}

		return convertView;
	}

	class HandlerView {
		TextView tv_title;
		TextView tv_subtitle;
		CheckBox cb_subdetails;
		LinearLayout ll;
	}
}
