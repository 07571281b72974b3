/*
 * Shows DeviceBean entries as a phone parameter list mixing section titles and content rows. A row
 * whose type is not "2" is drawn as a title: the title text and top line are shown, and the
 * subtitle, message and bottom line are hidden. A type "2" row keeps the visibility set in the
 * layout. Every row gets its subtitle and message text, even title rows where those views are
 * hidden.
 */
package vellatec.android.baseview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.entity.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class TestReportsDetailsPhoneParametersListAdapter extends BaseAdapter {
	/**
	 * The empty ArrayList is replaced by the list passed to the constructor.
	 */
	private List<DeviceBean> list = new ArrayList<DeviceBean>();
	private LayoutInflater mInflater;
	private Context context;

	public TestReportsDetailsPhoneParametersListAdapter(Context context,
			List<DeviceBean> list) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HandlerView mHandlerView = null;
		// rows are not recycled; a fresh view is inflated every time
		if (true) {
			mHandlerView = new HandlerView();
			convertView = mInflater.inflate(
					R.layout.test_reportsdetailsphone_parameters_listadapter_tiem, null);
			mHandlerView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			mHandlerView.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
			mHandlerView.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
			mHandlerView.BottomlineView = convertView.findViewById(R.id.BottomlineView);
			mHandlerView.ToplineView = convertView.findViewById(R.id.ToplineView);
			convertView.setTag(mHandlerView);
		} else {
			mHandlerView = (HandlerView) convertView.getTag();
		}

		// Any type other than "2", null included, is treated as a title. Content rows rely on the
		// layout's default visibility, which holds only because every row is freshly inflated; a
		// reused title row would keep its views hidden.
		if (!"2".equals(list.get(position).getType())) {// 1 为标题 2为内容
			mHandlerView.tv_title.setText(list.get(position).getTitle());
			mHandlerView.tv_title.setVisibility(View.VISIBLE);
			mHandlerView.tv_subtitle.setVisibility(View.GONE);
			mHandlerView.tv_msg.setVisibility(View.GONE);
			mHandlerView.ToplineView.setVisibility(View.VISIBLE);
			mHandlerView.BottomlineView.setVisibility(View.GONE);

		}
		// Set on every row, though on title rows these views are hidden.
		mHandlerView.tv_subtitle.setText(list.get(position).getSubTitle());
		mHandlerView.tv_msg.setText(list.get(position).getCbDetails());
		return convertView;
	}

	class HandlerView {
		TextView tv_title, tv_subtitle, tv_msg;
		View BottomlineView,ToplineView;
	}

}
