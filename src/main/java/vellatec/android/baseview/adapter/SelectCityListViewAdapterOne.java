/*
 * First step of a region picker: lists provinces as checkboxes and tracks the checked one in
 * mArray, keyed by the province id parsed as an integer. Tapping a name in a fixed set of six
 * places saves that entry through CitySP as both the province id and the city name, then
 * broadcasts the picker's action. Tapping any other province marks it as the only checked one and
 * opens SelectCityActivityTow with that province, so the next level can be chosen.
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
import vellatec.android.baseview.view.activity.SelectCityActivityTow;
import vellatec.android.entity.NetCityandRegionalList;
import vellatec.android.utils.sp.CitySP;

import java.util.ArrayList;
import java.util.List;

public class SelectCityListViewAdapterOne extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private LayoutInflater mInflater;
	private List<NetCityandRegionalList.Content> list = new ArrayList<NetCityandRegionalList.Content>();
	/**
	 * Public, so the hosting screen can read or reset the checked state; a key that is missing
	 * reads as false.
	 */
	public SparseBooleanArray mArray = new SparseBooleanArray();

	public SelectCityListViewAdapterOne(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void addAll(List<NetCityandRegionalList.Content> list) {
		// Replaces the list reference rather than appending, then seeds a false entry for each
		// province id.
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
			// Integer.parseInt throws NumberFormatException for an id that is not a whole number,
			// e.g. "11" parses but "a1" fails.
			mArray.put(Integer.parseInt(list.get(i).getProvince_id()), false);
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
		// Always inflate a fresh row so the position tag is never stale
		if (true) {
			mHeaderView = new HeaderView();
			convertView = mInflater.inflate(R.layout.selectfault_listview_item, null);
			mHeaderView.cb_title = (CheckBox) convertView.findViewById(R.id.cb_title);
			mHeaderView.cb_title.setOnClickListener(this);
			mHeaderView.cb_title.setTag(position);
			convertView.setTag(mHeaderView);
		} else {
			mHeaderView = (HeaderView) convertView.getTag();
		}
		mHeaderView.cb_title.setChecked(mArray.get(Integer.parseInt(list.get(position).getProvince_id())));
		mHeaderView.cb_title.setText(list.get(position).getProvince_name());
		return convertView;
	}

	class HeaderView {
		CheckBox cb_title;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_title:
			int index = (Integer) v.getTag();
			// Names accepted by isCity have no lower level to pick, so the choice is saved and
			// announced at once instead of opening the next screen.
			if (isCity(list.get(index).getProvince_name())) {
				CitySP.getInstance(context).saveProvinceId(list.get(index).getProvince_id());
				CitySP.getInstance(context).saveCityName(list.get(index).getProvince_name());
				context.sendBroadcast(new Intent("vellatec.android.baseview.view.activity.BroadcastReceiver"));
			} else {
				// Every stored key is cleared before the tapped one is set, so at most one
				// province shows as checked after the refresh.
				for (int i = 0; i < mArray.size(); i++) {
					mArray.put(mArray.keyAt(i), false);
				}
				mArray.put(Integer.parseInt(list.get((Integer) v.getTag()).getProvince_id()), true);
				notifyDataSetChanged();
				Intent mIntent = new Intent(context, SelectCityActivityTow.class);
				mIntent.putExtra("city", list.get((Integer) v.getTag()));
				context.startActivity(mIntent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Exact string match against six names; anything else, including null, counts as a province
	 * with cities below it.
	 */
	private boolean isCity(String name) {
		if ("北京".equals(name) || "上海".equals(name) || "台湾".equals(name) || "香港".equals(name) || "澳门".equals(name) || "重庆".equals(name)) {
			return true;
		} else {
			return false;
		}
	}
}
