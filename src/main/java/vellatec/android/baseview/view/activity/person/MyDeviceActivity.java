/*
 * Shows the user's devices in a plain list that ends in an add-device row, loaded by one request
 * whose success replaces mdevices whole. Tapping a device opens its details, and tapping the
 * footer opens the add screen. Results from those screens remove or add a row in mdevices
 * directly, and an add also reloads the list. MAdapter's count and rows read mdevices directly, so
 * any change to it needs only notifyDataSetChanged().
 */
package vellatec.android.baseview.view.activity.person;

import android.content.Intent;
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
import vellatec.android.entity.NetCommonlyUsedequipmentList;
import vellatec.android.entity.NetDevice;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceActivity extends BaseActivity {
	ListView listView;
	MAdapter adapter;
	/**
	 * Null until the first successful load or an add result; while it is null, MAdapter counts
	 * zero rows.
	 */
	NetCommonlyUsedequipmentList mdevices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_view);
		initTitleBar("", R.drawable.back, R.string.my_device, "", null, null);
		init();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.list_view);
		View addDeviceItem = LayoutInflater.from(this).inflate(
				R.layout.item_my_device_list_footer, null);

		addDeviceItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddDeviceActivity.gotoActivity(getContext());
			}
		});

		listView.addFooterView(addDeviceItem);
		adapter = new MAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes mdevices' content directly, because the adapter's getItem
				// returns null.
				DeviceDetailActivity.gotoActivity(getContext(),
						mdevices.getContent().get(position));
			}
		});

		getNetData();
	}

	private void getNetData() {
		showLoadingDialog();
		InterFaceRequestFactory
				.jCommonlyUsedequipmentList(new MyOnNetListener(),
						NetCommonlyUsedequipmentList.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result from DeviceDetailActivity carries a device to drop; it is matched by userdeviceid.
		if (requestCode == DeviceDetailActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			NetDevice mNetDevice = (NetDevice) data
					.getSerializableExtra(DeviceDetailActivity.DATA_KEY);
			if (mNetDevice != null) {
				for (NetDevice item : mdevices.getContent()) {
					if (item.getUserdeviceid().equals(
							mNetDevice.getUserdeviceid())) {
						// The loop stops right after removing, because a for-each loop that went
						// on after changing its list would throw ConcurrentModificationException.
						mdevices.getContent().remove(item);
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
		} else if (requestCode == AddDeviceActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			NetDevice mNetDevice = (NetDevice) data
					.getSerializableExtra(AddDeviceActivity.DATA_KEY);
			if (mNetDevice != null) {
				// A result from AddDeviceActivity adds a device. The container and its list are created if nothing
				// has loaded yet.
				if (mdevices == null) {
					mdevices = new NetCommonlyUsedequipmentList();
				}

				if (mdevices.getContent() != null) {
					mdevices.getContent().add(mNetDevice);
				} else {
					List<NetDevice> list = new ArrayList<NetDevice>();
					list.add(mNetDevice);
					mdevices.setContent(list);
				}
				adapter.notifyDataSetChanged();
				// The added row has no userdeviceid yet (the reply carries none), so it is read
				// again from the server; deleting it needs that id.
				getNetData();
			}
		}
	}

	class MAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mdevices == null || mdevices.getContent() == null ? 0
					: mdevices.getContent().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are looked up on every bind. getView runs only for positions below getCount,
			// so mdevices and its content are set by the time it runs.
			if (convertView == null) {
				convertView = LayoutInflater.from(MyDeviceActivity.this)
						.inflate(R.layout.item_my_device_list, null);
			}

			ImageView logo = (ImageView) convertView.findViewById(R.id.logo);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView status = (TextView) convertView
					.findViewById(R.id.status_tv);

			NetDevice device = mdevices.getContent().get(position);

			ImageLoader.getInstance().displayImage(device.getBrandlogo(), logo);
			TextViewUtil.changeColorbyPolicystatus(getBaseContext(), status,
					device.getPolicystatus());
			name.setText(device.getBrandname());

			return convertView;
		}
	}

	/**
	 * Fail and no-network only close the dialog, leaving whatever mdevices already held on screen.
	 */
	class MyOnNetListener extends OnNetListener {
		@Override
		public void success(Object obj) {
			super.success(obj);
			mdevices = (NetCommonlyUsedequipmentList) obj;
			adapter.notifyDataSetChanged();
			hideLoadingDialog();
		}

		@Override
		public void fail(String errorNo) {
			super.fail(errorNo);
			hideLoadingDialog();
		}

		@Override
		public void netDisabled() {
			super.netDisabled();
			hideLoadingDialog();
		}
	}
}
