/*
 * Lists past repair records from the service list held by MyProtectActivity. When that list is
 * null or empty, a hint with a purchase button takes the list's place. The list is read once in
 * init, so later changes to it only appear when the screen is created again.
 */
package vellatec.android.baseview.view.activity.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.application.Myapplication;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetMyPolicyenQuery;

import java.util.List;

/**
 * 维修记录列表
 */
public class RepairRecordActivity extends BaseActivity {

	private ListView listView;
	private LinearLayout hint_ll;
	private TextView hint_tv;
	private Button hint_btn;
	/**
	 * Set only when the shared list has entries. MAdapter is created only in that case, so
	 * getCount never sees null.
	 */
	List<NetMyPolicyenQuery.Servicelist> servicelists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_view);
		initTitleBar("", R.drawable.back, R.string.repair_record1, null, null,
				R.color.topic);
		init();
	}

	private void init() {
		hint_ll = (LinearLayout) findViewById(R.id.hint_ll);
		listView = (ListView) findViewById(R.id.list_view);
		hint_tv = (TextView) findViewById(R.id.hint_tv);
		hint_btn = (Button) findViewById(R.id.hint_btn);

		if (MyProtectActivity.getServiceList() == null || MyProtectActivity.getServiceList().size() < 1) {
			hint_btn.setText("购买延保");
			hint_tv.setText("您的手机还没有过维修记录哦。\n想保持您的手机一直如此健康建议您购买一份小伞延保!");
			hint_btn.setOnClickListener(this);
			
			hint_ll.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

		} else {
			servicelists=MyProtectActivity.getServiceList();
			
			listView.setAdapter(new MAdapter());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The purchase flow is handed to the application object along with the tapped view.
		case R.id.hint_btn:
			((Myapplication)getApplication()).clickBuyYanbao(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Binds one Servicelist to each row by position, copying its four text fields straight from
	 * the entry.
	 */
	class MAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return servicelists.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new item_repair_record view is inflated only when none is
			// passed in. Every field is rewritten below, so no values from an earlier row remain.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.item_repair_record, null);
			}
			TextView dateTV = (TextView) convertView.findViewById(R.id.date_tv);
			TextView phoneFaultTV = (TextView) convertView
					.findViewById(R.id.phone_fault_tv);
			TextView repairDetailTV = (TextView) convertView
					.findViewById(R.id.repair_detail_tv);
			TextView repairCostTV = (TextView) convertView
					.findViewById(R.id.repair_cost_tv);
			
			NetMyPolicyenQuery.Servicelist servicelist = servicelists.get(position);

			dateTV.setText(servicelist.getDate());
			phoneFaultTV.setText(servicelist.getFault());
			repairDetailTV.setText(servicelist.getDetail());
			repairCostTV.setText(servicelist.getTotal());

			return convertView;
		}
	}
}
