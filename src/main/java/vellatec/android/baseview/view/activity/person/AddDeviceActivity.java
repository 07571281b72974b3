/*
 * Collects a phone's brand, model, purchase date with an optional invoice, and its IMEI, then
 * submits them as a new device and returns it to the caller. Brand and model come either from
 * values saved in the DeviceInformation preferences or from picker screens. Picker answers,
 * including the date and invoice path from BuyDateActivity, arrive in onActivityResult keyed by
 * result code. The picked values live in the string fields and mNetDevice until addDevice
 * validates them in a fixed order and sends one request. MyOnNetListener then returns the filled
 * NetDevice with RESULT_OK under DATA_KEY.
 */
package vellatec.android.baseview.view.activity.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.buyyanbao.BuyDateActivity;
import vellatec.android.baseview.view.activity.buyyanbao.PhoneModelListActivity;
import vellatec.android.baseview.view.activity.buyyanbao.SelectPhoneModebyBrandActivity;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.NetBrandList;
import vellatec.android.entity.NetBrandMobilePhoneTypeList;
import vellatec.android.entity.NetDevice;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.SPUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class AddDeviceActivity extends BaseActivity {
	/**
	 * Extra key under which the submitted NetDevice is handed back to the caller.
	 */
	public static String DATA_KEY = "DATA";

	Button addBtn;
	TextView brandTv, phoneTypeTv, buy_date_tv;
	TextView imeiTv;
	Button imei_help_btn;

	NetBrandList.Content mbrand;
	NetBrandMobilePhoneTypeList.Content mphoneType;
	String imei ;
	String time ;
	/**
	 * These start as empty strings, so the isEmptyString checks treat them as not chosen until a
	 * picker result or the saved preferences fill them.
	 */
	String Brand_id = "", Brand_Name = "", PhoneModel_id = "",Brand_Image="", PhoneModel_Name = "";

	NetDevice mNetDevice;

	public static final int REQUEST_CODE = 10002;
	/**
	 * The context must be an Activity, because it is cast in order to start this screen for a
	 * result with REQUEST_CODE. CLEAR_TOP removes any screens above an existing instance of this
	 * screen.
	 */
	public static void gotoActivity(Context mContext) {
		Intent intent = new Intent(mContext, AddDeviceActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity)mContext).startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_add_device);
		initTitleBar("", R.drawable.back, R.string.add_device, "", null, null);
		init();
	}

	private void init() {
		brandTv = (TextView) findViewById(R.id.brand_tv);
		phoneTypeTv = (TextView) findViewById(R.id.model_tv);
		imeiTv = (TextView) findViewById(R.id.imei_et);
		buy_date_tv = (TextView) findViewById(R.id.buy_date_tv);
		imei_help_btn = (Button) findViewById(R.id.imei_help_btn);

		findViewById(R.id.phone_brand_ll).setOnClickListener(this);
		findViewById(R.id.phone_model_ll).setOnClickListener(this);
		findViewById(R.id.buy_date_ll).setOnClickListener(this);

		imei_help_btn.setOnClickListener(this);

		addBtn = (Button)findViewById(R.id.add_btn);

		// Holds the invoice path and the other details gathered across picker results until
		// addDevice sends them.
		mNetDevice = new NetDevice();

		//如果已保存该手机的品牌信息，直接获取相关数据加载到页面显示。
		if (SPUtil.get(getContext(), "DeviceInformation", "brandId")!=null && SPUtil.get(getContext(), "DeviceInformation", "brandId").length()>1) {
			Brand_id = SPUtil.get(getContext(), "DeviceInformation", "brandId");
			PhoneModel_id = SPUtil.get(getContext(), "DeviceInformation", "modelId");
			PhoneModel_Name = DeviceManager.getModel();
			Brand_Name = SPUtil.get(getApplicationContext(), "DeviceInformation", "brandName");
			Brand_Image = SPUtil.get(getContext(), "DeviceInformation", "brandlogo");
			brandTv.setText(Brand_Name+" "+PhoneModel_Name);
			imeiTv.setText(DeviceManager.getIMEI(getContext()));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.phone_brand_ll:
				SelectPhoneModebyBrandActivity.gotoActivity(getContext());
				break;
			case R.id.phone_model_ll:
				// The model list depends on the brand, so it cannot open until a brand id is set,
				// either by a pick or from saved preferences.
				if (ValidateUtil.isEmptyString(Brand_id)) {
					toast("请选择手机品牌");
				}else {
					PhoneModelListActivity.gotoActivity(getContext(), Brand_id);
				}
				break;
			case R.id.buy_date_ll:
				// An empty string is passed as the second argument; the chosen date comes back
				// through onActivityResult.
				BuyDateActivity.gotoActivity(getContext(),"");
				break;
			case R.id.imei_help_btn:
				WebViewActivity.gotoActivity(getContext(), "type_imei_help", null, null);
				break;
			default:
				break;
		}
	}

	public void add(View view) {
		addDevice();
	}

	private void addDevice() {
		imei = getValue(imeiTv);

		// Checks run in the order brand, model, date, IMEI and stop at the first missing value, so
		// one tap shows one hint toast at most.
		if (ValidateUtil.isEmptyString(Brand_id)){
			toast("请选择手机品牌");
		}else if (ValidateUtil.isEmptyString(PhoneModel_id)) {
			toast("请选择手机型号");
		}else if (ValidateUtil.isEmptyString(time)) {
			toast("请选择购机日期");
		}else if (ValidateUtil.isEmptyString(imei)) {
			toast("请填IMEI码");
		}else {
			// Stays disabled until the request ends or cannot be sent, so one tap sends
			// one request.
			addBtn.setEnabled(false);
			showLoadingDialog();

			mNetDevice.setBrandname(Brand_Name);
			mNetDevice.setModelname(PhoneModel_Name);
			mNetDevice.setBrandlogo(Brand_Image);
			mNetDevice.setBuydate(time);
			mNetDevice.setImei(imei);
			// Every device sent from here is marked with policy status "1".
			mNetDevice.setPolicystatus("1");

			try{
				File file = null;
				// With no invoice path, a null file is passed to the request.
				if(!ValidateUtil.isEmptyString(mNetDevice.getInvoice())) {
					file = new File(mNetDevice.getInvoice());
				}
				InterFaceRequestFactory.jAddequipment(Brand_id, PhoneModel_id,
						mNetDevice.getBuydate(), file, mNetDevice.getImei(), new MyOnNetListener(), NetState.class);
			}catch (FileNotFoundException e){
				e.printStackTrace();
				addBtn.setEnabled(true);
				hideLoadingDialog();
			}
		}
	}

	class MyOnNetListener extends OnNetListener {
		@Override
		public void success(Object obj) {
			// Reuses the launching intent as the result and adds the device to it under DATA_KEY.
			Intent intent = getIntent();
			intent.putExtra(DATA_KEY, mNetDevice);
			setResult(RESULT_OK, intent);
			addBtn.setEnabled(true);
			finish();
			hideLoadingDialog();
		}

		@Override
		public void fail(String error_no) {
			// On failure the screen stays open with the entered values, so the user can tap add
			// again.
			addBtn.setEnabled(true);
			hideLoadingDialog();
		}

		@Override
		public void netDisabled() {
			super.netDisabled();
			addBtn.setEnabled(true);
			hideLoadingDialog();
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Dispatches on the result code set by the picker, not on the request code; each case
		// relies on its picker finishing with that exact code.
		switch (arg1) {
			case 100://选中品牌
				mbrand = (NetBrandList.Content) arg2.getSerializableExtra("brand");
				brandTv.setText(mbrand.getBrand_name());
				// A new brand invalidates the chosen model, so the model's text and id are cleared
				// and a model must be picked again.
				phoneTypeTv.setText("");
				if (mphoneType != null) {
					mphoneType.setModel_id("");
				}

				Brand_id = mbrand.getBrand_id();
				Brand_Name = mbrand.getBrand_name();
				Brand_Image = mbrand.getBrand_logo();
				PhoneModel_id = "";
				break;
			case 200://选中型号
				mphoneType = (NetBrandMobilePhoneTypeList.Content) arg2.getSerializableExtra("model");
				phoneTypeTv.setText(mphoneType.getModel_name());

				PhoneModel_id = mphoneType.getModel_id();
				PhoneModel_Name = mphoneType.getModel_name();
				break;

			case BuyDateActivity.REQUEST_CODE://选中时间发票地址
				String year = arg2.getStringExtra("year");
				String month = arg2.getStringExtra("month");
				String day = arg2.getStringExtra("day");
				String url = arg2.getStringExtra("url");

				// An empty url keeps any invoice path chosen earlier.
				if (!ValidateUtil.isEmptyString(url)) {
					mNetDevice.setInvoice(url);
				}
				System.out.println("BUY_PHONE_DATE");
				// The date is replaced only when all three parts are present. The parts are joined
				// with hyphens as given, so a month of "5" stays "5" with no zero padding.
				if (!ValidateUtil.isEmptyString(year) && !ValidateUtil.isEmptyString(month)
						&& !ValidateUtil.isEmptyString(day)) {
					time = year+"-"+month+"-"+day;
					buy_date_tv.setText(time);
				}
				break;

			case 600://选中相应的手机机型相关资料
				// Brand and model arrive together in one result and are shown in the brand text,
				// matching the saved-preference path in init.
				mbrand = (NetBrandList.Content) arg2.getSerializableExtra("brand");
				Brand_id = mbrand.getBrand_id();
				Brand_Name = mbrand.getBrand_name();
				Brand_Image = mbrand.getBrand_logo();

				mphoneType = (NetBrandMobilePhoneTypeList.Content) arg2.getSerializableExtra("model");
				PhoneModel_id = mphoneType.getModel_id();
				PhoneModel_Name = mphoneType.getModel_name();

				brandTv.setText(Brand_Name+" "+PhoneModel_Name);
				break;
			default:
				// Handles a date result returned under any other result code by matching the
				// request code instead; the handling repeats the BuyDateActivity case.
				if (arg0 == BuyDateActivity.REQUEST_CODE&&arg2!=null) {
					String year1 = arg2.getStringExtra("year");
					String month1 = arg2.getStringExtra("month");
					String day1 = arg2.getStringExtra("day");
					String url1 = arg2.getStringExtra("url");
					if (!ValidateUtil.isEmptyString(url1)) {
						mNetDevice.setInvoice(url1);
					}
					System.out.println("BUY_PHONE_DATE");
					if (!ValidateUtil.isEmptyString(year1) && !ValidateUtil.isEmptyString(month1)
							&& !ValidateUtil.isEmptyString(day1)) {
						time = year1+"-"+month1+"-"+day1;
						buy_date_tv.setText(time);
					}
				}
				break;
		}
	}
}
