/*
 * Lists the repair actions of one second-level fault as checkbox rows, each labelled with its
 * action name. Each row's checkbox carries its position as a tag, so onClick can find the tapped
 * action. onClick passes both fault ids, the action id and a two-line label to a static handler
 * picked by type, with level 3. Types "1" to "3" go to OnlineRepairActivity, and "4" goes to
 * ShowProtectStatusActivity.queryPrice with index. A broadcast then follows on every tap.
 */
package vellatec.android.baseview.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.activity.onlinerepair.ShowProtectStatusActivity;
import vellatec.android.entity.NetFaultList;

import java.util.List;

public class SelectFaultListViewAdapterThree extends BaseAdapter implements
View.OnClickListener {
	private Context context;
	private List<NetFaultList.Content.Sub.Action> list;
	private LayoutInflater mInflater;
	/**
	 * The fault_one_* values identify the first-level fault and the fault_tow_* values identify
	 * the second-level one; only fault_tow_name is used in the label built in onClick.
	 */
	private String type,fault_one_id,fault_one_name,fault_tow_id,fault_tow_name;
	private int index;

	public SelectFaultListViewAdapterThree(Context context,
			List<vellatec.android.entity.NetFaultList.Content.Sub.Action> list,
			String type,String fault_one_id,String fault_one_name,String fault_tow_id,String fault_tow_name, int index) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.type = type;
		this.fault_one_id=fault_one_id;
		this.fault_one_name=fault_one_name;
		this.fault_tow_id=fault_tow_id;
		this.fault_tow_name=fault_tow_name;
		this.index = index;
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
		// The tag must be an Integer, because onClick casts it back to Integer to index list.
		mHeaderView.cb_title.setTag(position);
		mHeaderView.cb_title.setOnClickListener(this);
		mHeaderView.cb_title.setText(list.get(position).getAction_name());
		return convertView;
	}

	

	@Override
	public void onClick(View v) {
		if("1".equals(type)){
			// The label joins the second-level name and the action name with a newline. For
			// example, "Screen" and "Replace" give "Screen\nReplace".
			OnlineRepairActivity.addFaultOne(fault_one_id, fault_tow_id, list.get((Integer) v.getTag()).getAction_id(),fault_tow_name+"\n"+list.get((Integer) v.getTag()).getAction_name(),3);
		}else if("2".equals(type)){
			OnlineRepairActivity.addFaultTow(fault_one_id,fault_tow_id, list.get((Integer) v.getTag()).getAction_id(),fault_tow_name+"\n"+list.get((Integer) v.getTag()).getAction_name(),3);
		}else if("3".equals(type)){
			OnlineRepairActivity.addFaultThree(fault_one_id,fault_tow_id,  list.get((Integer) v.getTag()).getAction_id(),fault_tow_name+"\n"+list.get((Integer) v.getTag()).getAction_name(),3);
		}else if("4".equals(type)){
			
			// queryPrice gets index instead of a label, along with the two fault ids and the
			// action id.
			ShowProtectStatusActivity.queryPrice(index,fault_one_id,fault_tow_id,list.get((Integer) v.getTag()).getAction_id());
		}
		// The broadcast is sent after any branch, and also when type matches none of "1" to "4".
		context.sendBroadcast(new Intent(
				"com.cn.md.iscreate.baseview.view.activity.onlinerepairBroadcastReceiver"));
	}

	

	class HeaderView {
		CheckBox cb_title;
	}
}
