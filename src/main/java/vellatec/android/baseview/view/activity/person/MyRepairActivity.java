/*
 * Lists the user's repair orders and opens the detail screen for the one tapped. The adapter is
 * created once in init, and each onResume fetches the list again into mNetRepairRecordMyList and
 * calls notifyDataSetChanged. hint shows an empty view with a button leading to
 * OnlineRepairActivity whenever no entries are loaded. The lable override opens CustomerActivity.
 */
package vellatec.android.baseview.view.activity.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.customer.CustomerActivity;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.entity.NetRepairRecordMyList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.HintEmptyUtil;
import vellatec.android.utils.TextViewUtil;

/* 我的维修 */
public class MyRepairActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Last successfully fetched response. It is null until the first success, and failures leave
	 * it unchanged.
	 */
	NetRepairRecordMyList mNetRepairRecordMyList;
	HintEmptyUtil mHintEmptyUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_view);
		initTitleBar("", R.drawable.back, R.string.my_repairs, "", R.drawable.icon_intelligence_customer1, R.color.topic);
		initHintEmpty();
		// init must run before onResume, because the success callback calls notifyDataSetChanged
		// on mAdapter.
		init();
	}

	private void initHintEmpty() {
		mHintEmptyUtil = new HintEmptyUtil(this);
		mHintEmptyUtil.setHintViewText(
				getString(R.string.hint_empty_my_repair),
				getString(R.string.btn_hint_empty_my_repair));
		mHintEmptyUtil.setHintBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button is disabled only while nextActivity runs and is re-enabled straight
				// after.
				view.setEnabled(false);
				nextActivity(OnlineRepairActivity.class);
				view.setEnabled(true);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetched on every resume, so returning from a repair submission or detail screen shows
		// the current list.
		getNetData();
	}

	MAdapter mAdapter;
	private void init() {

		ListView listView = (ListView) findViewById(R.id.list_view);
		mAdapter = new MAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}
	@Override
	public void lable(View v) {
		super.lable(v);
		// Calls the base implementation first, then opens the customer service screen.
		nextActivity(CustomerActivity.class);
	}
	private void getNetData() {
		showLoadingDialog();
		InterFaceRequestFactory.jRepairRecordMyList(new OnNetListener() {

			@Override
			public void success(Object object) {
				super.success(object);
				mNetRepairRecordMyList = ((NetRepairRecordMyList) object);
				hint();
				// The adapter reads mNetRepairRecordMyList directly, so notifying it after the
				// assignment is enough to redraw the rows.
				mAdapter.notifyDataSetChanged();
				hideLoadingDialog();
			}

			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				// A failed request keeps whatever list was shown before. On a first-load failure
				// the data is still null, so the hint appears.
				hint();
				hideLoadingDialog();
			}

			@Override
			public void netDisabled() {
				super.netDisabled();
				hint();
				hideLoadingDialog();
			}
		}, NetRepairRecordMyList.class);
	}

	public void hint(){
		// A null response, a null content list and an empty list all show the hint. Only one or
		// more entries hide it.
		if (mNetRepairRecordMyList == null
				|| mNetRepairRecordMyList.getContent() == null) {
			mHintEmptyUtil.showHint();
		} else {
			if(mNetRepairRecordMyList.getContent().size()>0){
				mHintEmptyUtil.hideHint();
			}else{
				mHintEmptyUtil.showHint();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// Uses the same list the adapter draws from, so the position maps directly to the tapped
		// row's order.
		NetRepairRecordMyList.Content content = mNetRepairRecordMyList.getContent().get(position);
		RepairDetailActivity.gotoActivity(getContext(), content.getServiceorderid());
	}

	class MAdapter extends BaseAdapter {


		@Override
		public int getCount() {
			// Guards both the response and its content list, so the ListView shows nothing until
			// data arrives.
			return mNetRepairRecordMyList != null && mNetRepairRecordMyList.getContent()!= null ? mNetRepairRecordMyList.getContent().size(): 0;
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
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Rows are recycled, so every field below is written on each bind.
			if (convertView == null)
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_my_repairs, null);
			ImageView logoIV = (ImageView) convertView.findViewById(R.id.logo_iv);
			TextView nameTV = (TextView) convertView.findViewById(R.id.name_tv);
			TextView submitTimeTV = (TextView) convertView.findViewById(R.id.submit_time_tv);
			TextView repairWorkOrderNoTV = (TextView) convertView.findViewById(R.id.repair_work_order_no_tv);
			TextView statusTV = (TextView) convertView.findViewById(R.id.status_tv);

			NetRepairRecordMyList.Content content = mNetRepairRecordMyList.getContent().get(position);

			ImageLoader.getInstance().displayImage(content.getBrandlogo(),logoIV);
			// Brand and model are joined with no separator.
			nameTV.setText(content.getBrandname() + content.getModelname());
			submitTimeTV.setText(content.getOrderdate());
			repairWorkOrderNoTV.setText(content.getServiceorderno());
			// TextViewUtil sets the status text and colour from the status code.
			TextViewUtil.changeColorbyRepaiStatus(getContext(), statusTV, content.getStatus());
			return convertView;
		}
	}
}
