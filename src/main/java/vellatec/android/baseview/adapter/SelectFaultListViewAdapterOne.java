/*
 * Lists fault categories as checkboxes and keeps the checked one in mArray, keyed by the category
 * id parsed as an integer. A tap marks the tapped category as the only checked one and refreshes
 * the list. It then opens SelectFaultActivityTow with that category plus the type and index given
 * to the constructor, which this adapter only forwards.
 */
package vellatec.android.baseview.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.onlinerepair.SelectFaultActivityTow;
import vellatec.android.entity.NetFaultList;

import java.util.ArrayList;
import java.util.List;

public class SelectFaultListViewAdapterOne extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private LayoutInflater mInflater;
	private List<NetFaultList.Content> list = new ArrayList<NetFaultList.Content>();
	public SparseBooleanArray mArray = new SparseBooleanArray();
	private String type;
	private int index;

	public SelectFaultListViewAdapterOne(Context context, String type, int index) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.type = type;
		this.index = index;
	}

	public void addAll(List<NetFaultList.Content> list) {
		// Replaces the list and seeds a false entry for each category id; an id that is not a
		// whole number makes parseInt throw.
		this.list = list;
		loadData();
		this.notifyDataSetChanged();

	}

	/**
	 * 
	 * 方法: loadData <br>
	 * 描述: 初始化mArray setItem
	 */
	private void loadData() {
		for (int i = 0; i < list.size(); i++) {
			mArray.put(Integer.parseInt(list.get(i).getFault_type_id()), false);
		}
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
		HeaderView mHeaderView = null;
		// Always inflate a fresh row
		if (true) {
			mHeaderView = new HeaderView();
			convertView = mInflater.inflate(R.layout.selectfault_listview_item, null);
			mHeaderView.cb_title = (CheckBox) convertView.findViewById(R.id.cb_title);
			convertView.setTag(mHeaderView);
		} else {
			mHeaderView = (HeaderView) convertView.getTag();
		}
		// Tag and listener are set on every bind, so each tap reads the position of the row it
		// belongs to.
		mHeaderView.cb_title.setTag(position);
		mHeaderView.cb_title.setChecked(mArray.get(Integer.parseInt(list.get(position).getFault_type_id())));
		mHeaderView.cb_title.setOnClickListener(this);
		mHeaderView.cb_title.setText(list.get(position).getFault_type_name());
		return convertView;
	}

	class HeaderView {
		CheckBox cb_title;
	}

	/**
	 * There is no id check: any view given this listener counts as a category tap, and getView
	 * gives it only to cb_title.
	 */
	@Override
	public void onClick(View v) {
		for (int i = 0; i < mArray.size(); i++) {
			mArray.put(Integer.parseInt(list.get(i).getFault_type_id()), false);
		}
		mArray.put(Integer.parseInt(list.get((Integer) v.getTag()).getFault_type_id()), true);
		notifyDataSetChanged();
		Intent intent = new Intent(context, SelectFaultActivityTow.class);
		// The category object itself goes into the intent, so the next screen receives its full
		// data.
		intent.putExtra("faultcodes", list.get((Integer) v.getTag()));
		intent.putExtra("type", type);
		intent.putExtra("index", index);
		context.startActivity(intent);
	}
}
