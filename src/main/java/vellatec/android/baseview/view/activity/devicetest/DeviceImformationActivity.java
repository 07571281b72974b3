/*
 * Lists the phone's parameters. onCreate shows a loading dialog; after 100 ms a posted task builds
 * a DeviceManager with this activity as its listener and hides the dialog. The manager reports
 * back through onBatteryReady, which loads its equipment information into the list adapter. lable
 * opens GetDeviceInformationActivity.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.adapter.TestReportsDetailsPhoneParametersListAdapter;
import vellatec.android.device.DeviceManager;

public class DeviceImformationActivity extends BaseActivity implements DeviceManager.OnDeviceListener{


	/**
	 * 信息
	 */
	private   ListView lv_listview;
	private TestReportsDetailsPhoneParametersListAdapter mAdapter;

	DeviceManager deviceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_imformation);
		initTitleBar(null, R.drawable.back, "手机参数", 
				R.string.hardware_test, null, R.color.topic);
		showLoadingDialog(); 
		initView();
	}
	/**
	 * 资源定位
	 */
	private void initView(){
		lv_listview=(ListView)findViewById(R.id.lv_listview);
		lv_listview.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// deviceManager is assigned only here, and onBatteryReady reads from it.
				deviceManager=new DeviceManager(getContext(), DeviceImformationActivity.this);
				hideLoadingDialog();
			}
		}, 100);
		
	
	}
	/**
	 * 硬件检测: the test run starts by revealing these parameters.
	 */
	@Override
	public void lable(View v) {
		nextActivity(GetDeviceInformationActivity.class);
	}
	/**
	 * 获得信息列表
	 */
	@Override
	public void onBatteryReady() {
		// Builds a fresh adapter on each callback and replaces the previous one.
		mAdapter=new TestReportsDetailsPhoneParametersListAdapter(getContext(), deviceManager.getEquipmentInformation());
		lv_listview.setAdapter(mAdapter);
	}
}
