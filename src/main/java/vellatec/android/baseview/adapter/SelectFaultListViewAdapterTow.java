/*
 * Keeps a checked state per second-level fault type in mArray, keyed by the type id parsed as an
 * int. getView reads that map to set each checkbox. loadData fills the map with false when the
 * adapter is built, and onClick resets entries before reporting a choice, so redrawn rows come out
 * unchecked. When the tapped type has actions, the next screen gets type and index as extras, and
 * this adapter neither reports nor broadcasts. When it has none, the report is made here at level
 * 3 and a broadcast follows.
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
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.activity.onlinerepair.SelectFaultActivityThree;
import vellatec.android.baseview.view.activity.onlinerepair.ShowProtectStatusActivity;
import vellatec.android.entity.NetFaultList;

import java.util.List;

/**
 * Lists second-level fault types. A type with repair actions opens SelectFaultActivityThree to pick
 * one; otherwise a tap sends the first-level id and the chosen type id, with null for the action
 * id, to the handler that matches type.
 */
public class SelectFaultListViewAdapterTow extends BaseAdapter implements
		View.OnClickListener {
	private Context context;
	private List<NetFaultList.Content.Sub> list;
	/**
	 * The map is keyed by Integer.parseInt of getFault_type_id, so a non-numeric id throws
	 * NumberFormatException, and two rows with the same id share one entry.
	 */
	public SparseBooleanArray mArray = new SparseBooleanArray();
	private LayoutInflater mInflater;
	private String type, fault_id, fault_name;
	private int index;

	public SelectFaultListViewAdapterTow(Context context,
			List<vellatec.android.entity.NetFaultList.Content.Sub> list,
			String type, String fault_id, String fault_name, int index) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.type = type;
		this.fault_id = fault_id;
		this.fault_name = fault_name;
		this.index = index;
		loadData();
	}

	private void loadData() {
		for (int i = 0; i < list.size(); i++) {
			// For example, ids "12" and "15" give the map {12: false, 15: false}.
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
		// rows are not recycled; a fresh view is inflated every time
		if (true) {
			mHeaderView = new HeaderView();
			convertView = mInflater.inflate(R.layout.selectfault_listview_item,
					null);
			mHeaderView.cb_title = (CheckBox) convertView
					.findViewById(R.id.cb_title);
			convertView.setTag(mHeaderView);
		} else {
			mHeaderView = (HeaderView) convertView.getTag();
		}
		mHeaderView.cb_title.setOnClickListener(this);
		mHeaderView.cb_title.setTag(position);
		// SparseBooleanArray.get returns false for a key it does not hold.
		mHeaderView.cb_title.setChecked(mArray.get(Integer.parseInt(list.get(
				position).getFault_type_id())));
		mHeaderView.cb_title.setText(list.get(position).getFault_type_name());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		NetFaultList.Content.Sub sub = list.get((Integer) v.getTag());
		if (sub.getAction() != null && !sub.getAction().isEmpty()) {
			// The whole Sub goes out under "faultcodes", so the next screen can list its actions.
			// The return skips the report and the broadcast below.
			context.startActivity(new Intent(context, SelectFaultActivityThree.class).putExtra("faultcodes", sub)
					.putExtra("faultid", fault_id).putExtra("faultname", fault_name).putExtra("type", type).putExtra("index", index));
			return;
		}
		// The loop runs mArray.size() times but reads ids from list by position. The map was built
		// from this list with one key per distinct id, so its size never exceeds the list size and
		// list.get(i) stays in range.
		for (int i = 0; i < mArray.size(); i++) {
			mArray.put(Integer.parseInt(list.get(i).getFault_type_id()), false);
		}
		if ("1".equals(type)) {
			// The action id is null because the chosen type has no action level. The label is the
			// first-level name, a newline and the type name, for example "Engine\nIgnition".
			OnlineRepairActivity.addFaultOne(
					fault_id,
					list.get((Integer) v.getTag()).getFault_type_id(),
					null,
					fault_name + "\n"
							+ list.get((Integer) v.getTag()).getFault_type_name(),
					3);
		} else if ("2".equals(type)) {
			OnlineRepairActivity.addFaultTow(
					fault_id,
					list.get((Integer) v.getTag()).getFault_type_id(),
					null,
					fault_name + "\n"
							+ list.get((Integer) v.getTag()).getFault_type_name(),
					3);
		} else if ("3".equals(type)) {
			OnlineRepairActivity.addFaultThree(
					fault_id,
					list.get((Integer) v.getTag()).getFault_type_id(),
					null,
					fault_name + "\n"
							+ list.get((Integer) v.getTag()).getFault_type_name(),
					3);
		} else if ("4".equals(type)) {
			// queryPrice gets index, the first-level id, the type id and a null action id.
			ShowProtectStatusActivity.queryPrice(index,fault_id,list.get(
					(Integer) v.getTag()).getFault_type_id(),null);
		}
		// Reached only when the tapped type had no actions.
		context.sendBroadcast(new Intent(
				"com.cn.md.iscreate.baseview.view.activity.onlinerepairBroadcastReceiver"));
	}

	class HeaderView {
		CheckBox cb_title;
	}
}
