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
import vellatec.android.baseview.view.activity.SelectCityActivityThree;
import vellatec.android.entity.NetCityandRegionalList;
import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.sp.CitySP;

import java.util.ArrayList;
import java.util.List;

/**
 * Second level of city selection. mArray is keyed by city id.
 */
public class SelectCityListViewAdapterTow extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private LayoutInflater mInflater;
	private List<NetCityandRegionalList.Content.City> list = new ArrayList<NetCityandRegionalList.Content.City>();
	public SparseBooleanArray mArray = new SparseBooleanArray();
	/** The province whose cities are listed; it is kept with the city when one is chosen. */
	public String provinceId;

	/**
	 * This keeps the caller's list by reference. loadData runs only here, once.
	 */
	public SelectCityListViewAdapterTow(Context context, List<NetCityandRegionalList.Content.City> list) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
		loadData();
	}

	/**
	 * 
	 * 方法: loadData <br>
	 * 描述: 初始化mArray setItem
	 */
	private void loadData() {
		for (int i = 0; i < list.size(); i++) {
			// Each city id must parse as an int, or Integer.parseInt throws NumberFormatException.
			mArray.put(Integer.parseInt(list.get(i).getCity_id()), false);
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
		// A missing key reads as false. onClick never sets an entry to true, so rows redraw
		// unchecked.
		mHeaderView.cb_title.setChecked(mArray.get(Integer.parseInt(list.get(position).getCity_id())));
		mHeaderView.cb_title.setText(list.get(position).getCity_name());
		return convertView;
	}

	class HeaderView {
		CheckBox cb_title;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_title:
			// Saves the tapped city's id (with its province) and name through CitySP,
			// then opens the area level; a city without areas broadcasts the same action that the
			// other levels use.
			String cityname = list.get((Integer) v.getTag()).getCity_name();
			String cityid = list.get((Integer) v.getTag()).getCity_id();
			CitySP.getInstance(context).saveId(provinceId, cityid, "");
			CitySP.getInstance(context).saveCityName(cityname);
			DebugUtil.d("城市Id" + cityname);
			NetCityandRegionalList.Content.City city = list.get((Integer) v.getTag());
			if (city.getArea() != null && !city.getArea().isEmpty()) {
				context.startActivity(new Intent(context, SelectCityActivityThree.class).putExtra("city", city).putExtra("cityname", cityname));
			} else {
				context.sendBroadcast(new Intent("vellatec.android.baseview.view.activity.BroadcastReceiver"));
			}
			break;
		default:
			break;
		}

	}
}
