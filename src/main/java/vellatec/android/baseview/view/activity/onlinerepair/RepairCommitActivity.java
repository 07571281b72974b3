/*
 * Collects contact details, a date and a repair mode for an online repair order and submits them.
 * initView reads the order data from intent extras and prefills name, phone and address from
 * UserSP and the date with today. onCreate then takes the application's LocationClient and starts
 * it with the options from InitLocation. The title bar and its tab handlers set repairMode1, which
 * goes out with the form. The commit button checks the fields in order and calls commitRepair,
 * whose success callback opens AppointmentomptActivity with the returned insurance status, the
 * chosen date and the incoming repairMode.
 */
package vellatec.android.baseview.view.activity.onlinerepair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.application.Myapplication;
import vellatec.android.baseview.BaseOnlineRepairActivity;
import vellatec.android.baseview.customview.CircleImageView;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.ToastUtil;
import vellatec.android.utils.sp.UserSP;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 在线报修 提交界面
 *
 */
public class RepairCommitActivity extends BaseOnlineRepairActivity {
	/** 头像*/
	private CircleImageView iv_head;
	/** 机型 价格*/
	private TextView tv_phonename,tv_price;
	/** 定位*/
	private TextView tv_location;
	/** 名字  号码 地址 备注 日期*/
	private EditText et_name,et_number,et_addess,et_message,et_date;
	private Button bt_commit;
	/** 在线报修传送的json参数**/
	private String Faultjson,Faultinfo,Imei,Repairer_id,Brand_Name,PhoneModel_Name,FaultId,price,PhoneModel_id,Brand_id,repairMode;
	private String Brand_Image;
	/**
	 * Holds the latest server response; Lodata and commitRepair each overwrite it.
	 */
	private NetState mNetState;
	/**
	 * Set from the application in onCreate; InitLocation and the delayed location lookup both need
	 * it set first.
	 */
	public LocationClient mLocationClient;
	private LinearLayout ll_selectDate;
	/**
	 * Repair mode sent with the order: "1" for a home visit, "0" for send-in. repairMode, the
	 * incoming extra, only picks the title bar and is forwarded on success.
	 */
	private String repairMode1;
	private TextView select_date_title_tv;
	/**
	 * Runs the delayed location lookup; onDestroy clears its queue so the runnable cannot fire
	 * after the screen is gone.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Requests high-accuracy fixes in bd09ll coordinates every 5000 ms, with address and device
	 * direction, then starts the client. Calling it before mLocationClient is assigned throws a
	 * NullPointerException.
	 */
	void InitLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_repaircommit);
		super.onCreate(savedInstanceState);
		Lodata();
		// initView must run before initTitle, because titleOnclick writes select_date_title_tv,
		// which initView looks up.
		initView();
		// Assigned before InitLocation on the next line, which configures and starts this client.
		mLocationClient= ((Myapplication)getApplication()).mLocationClient;//获取定位
		InitLocation();//定位设置
		initTitle();
	}

	/**
	 * Left tab, a home visit.
	 */
	@Override
	public void titleOnclick() {
		select_date_title_tv.setText("预约上门时间");
		repairMode1="1";
	}


	/**
	 * Right tab, a send-in repair. repairMode1 "0" only changes the toast wording for the date
	 * check.
	 */
	@Override
	public void title2Onclick() {
		select_date_title_tv.setText("预约送修时间");
		repairMode1="0";
	}
	/**
	 * Modes 11, 13, 15 and 16 get the two-tab bar, which starts on its left tab, and repairMode1
	 * then comes from the tab handlers. Any other mode, null included, gets a plain title. Both
	 * start in the visit mode "1".
	 */
	private void initTitle(){
		if ("11".equals(repairMode)||"15".equals(repairMode)||"13".equals(repairMode)||"16".equals(repairMode)) {
			initTwoTitleBar(null, R.drawable.back, R.drawable.left_visit, R.drawable.right_send_repair, null, null, null);
		} else {
			initTitleBar(null, R.drawable.back, "在线报修", null, null, null);
		}
		titleOnclick();
	}
	/**
	 * Fetches the "productor" agreement into mNetState; a failure is left to the base listener.
	 */
	private void Lodata() {
		InterFaceRequestFactory.jAgreement("productor", new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				mNetState=(NetState) obj;
			}

			@Override
			public void fail(String error_no) {
				super.fail(error_no);
			}
		}, NetState.class);

	}

	/**
	 * Reads every order value from the intent extras; a missing extra yields null.
	 */
	private void initView(){
		Imei=getIntent().getStringExtra("imei");
		Repairer_id=getIntent().getStringExtra("repairerid");
		Brand_Name=getIntent().getStringExtra("brandname");
		PhoneModel_Name=getIntent().getStringExtra("modelname");
		FaultId=getIntent().getStringExtra("faultid");
		Faultinfo=getIntent().getStringExtra("faultinfo");
		price=getIntent().getStringExtra("price");
		PhoneModel_id=getIntent().getStringExtra("modelid");
		Brand_id=getIntent().getStringExtra("brandid");
		Faultjson=getIntent().getStringExtra("fault");
		System.out.println("onCreate(Bundle arg0)Faultjson::::"+Faultjson);
		Brand_Image=getIntent().getStringExtra("Brand_Image");
		repairMode=getIntent().getStringExtra("repairMode");
		ll_selectDate = (LinearLayout) findViewById(R.id.ll_selectDate);
		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		tv_phonename = (TextView) findViewById(R.id.tv_phonename);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_location = (TextView) findViewById(R.id.tv_location);
		et_name = (EditText) findViewById(R.id.et_name);
		et_number = (EditText) findViewById(R.id.et_number);
		et_addess = (EditText) findViewById(R.id.et_addess);
		et_message = (EditText) findViewById(R.id.et_message);
		et_date = (EditText) findViewById(R.id.et_date);
		bt_commit = (Button) findViewById(R.id.bt_commit);
		select_date_title_tv = (TextView) findViewById(R.id.select_date_title_tv);

		bt_commit.setOnClickListener(this);
		tv_location.setOnClickListener(this);
		ll_selectDate.setOnClickListener(this);
		tv_price.setText("￥"+price);
		tv_phonename.setText(PhoneModel_Name);
		// The stored placeholder "未设置" counts as no value, so the field is left blank rather than
		// showing it.
		et_addess.setText("未设置".equals(UserSP.getInstance(RepairCommitActivity.this).getOftenAddress())? "":UserSP.getInstance(RepairCommitActivity.this).getOftenAddress());
		et_number.setText("未设置".equals(UserSP.getInstance(RepairCommitActivity.this).getContactWay())?"":UserSP.getInstance(RepairCommitActivity.this).getContactWay());
		et_name.setText(UserSP.getInstance(RepairCommitActivity.this).getNickName());
		// Defaults to today as yyyy-MM-dd, so the date check at submit passes unless the user
		// clears the field.
		et_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		ImageLoader.getInstance().displayImage(Brand_Image, iv_head);
	}

	/** 提交报修*/
	public void commitRepair(){
		// The dialog and the disabled button stay until a callback; success navigates on without
		// re-enabling the button.
		showLoadingDialog();
		bt_commit.setClickable(false);//按钮只能按一次 防止连按
		// Sends the fields' current text and repairMode1, the tab choice, not the incoming
		// repairMode.
		InterFaceRequestFactory.jOnlineRepair(Repairer_id,Faultjson,Faultinfo,Imei,Brand_id, PhoneModel_id,et_name.getText().toString(),et_number.getText().toString(),price,et_addess.getText().toString(),et_date.getText().toString(),et_message.getText().toString(),repairMode1, new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				mNetState=(NetState) obj;
				hideLoadingDialog();
				AppointmentomptActivity.gotoActivity(getContext(), mNetState.getInsurancestatus(),et_date.getText().toString(),repairMode);
			}

			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				hideLoadingDialog();
				bt_commit.setClickable(true);//失败后恢复按钮可点击
			}

			@Override
			public void netDisabled() {
				super.netDisabled();
				hideLoadingDialog();
				bt_commit.setClickable(true);//失败后恢复按钮可点击
			}
		}, NetState.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first, then the switch handles this screen's own views.
		super.onClick(v);
		switch (v.getId()){
			case R.id.tv_location:
				tv_location.setText("正在定位");
				// Shows "正在定位" and, after 5000 ms, restarts the client and reads its last known
				// fix. The address field changes only when a fix exists.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						tv_location.setText("定位");
						mLocationClient.start();
						BDLocation location = mLocationClient.getLastKnownLocation();
						if (location != null) {
							et_addess.setText(location.getAddrStr());
						}
					}
				}, 5000);
				break;
			case R.id.ll_selectDate:
				// The picked date comes back through onActivityResult.
				SelectDateActivity.gotoActivity(getContext());
				break;
			case R.id.bt_commit:
				// Checks run in the order name, phone, address, date, and only the first empty
				// field is reported.
				if (et_name.getText().toString().length()<=0) {
					ToastUtil.show(this, "请先您输入名字");
				}else if (et_number.getText().toString().length()<=0) {
					ToastUtil.show(this, "请先输入您电话号码");
				}else if (et_addess.getText().toString().length()<=0) {
					ToastUtil.show(this, "地址不能为空哇");
				}else if (et_date.getText().toString().length()<=0) {
					if ("0".equals(repairMode1)){
						ToastUtil.show(this,"请选择送修日期");
					}else {
						ToastUtil.show(this,"请选择预约上门日期");
					}
				}else {
					commitRepair();
				}
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode){
			// SelectDateActivity.REQUEST_CODE is the request code this screen handles on return from the date picker. The
			// year, month and day extras are joined with "-" exactly as received, with no zero
			// padding.
			case SelectDateActivity.REQUEST_CODE://返回选择日期
				// A null intent, such as on cancel, leaves the date field unchanged; the result
				// code is not checked.
				if (intent!=null) {
					date=intent.getStringExtra("year")+"-"+intent.getStringExtra("month")+"-"+intent.getStringExtra("day");
					et_date.setText(date);
				}
				break;
		}
	}
	/**
	 * Last date returned by the picker.
	 */
	private String date;
	/**
	 * Returns true when date, parsed as yyyy-MM-dd, falls on a day before today. Today is rebuilt
	 * from its year, month and day, so the time of day drops out. If date fails to parse, the
	 * calendar keeps the current instant, which is not before today's midnight, so the result is
	 * false.
	 */
	public boolean isSmallToday(String date){
		System.out.println("date:::"+date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date currdate=new Date();
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long time1 = cal.getTimeInMillis();
		cal.setTime(currdate);
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so one is added before the value is rebuilt into a string.
		int month = cal.get(Calendar.MONTH)+1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		try {
			cal.setTime(sdf.parse(year+"-"+month+"-"+day));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long time2 = cal.getTimeInMillis();
		return time1<time2;
	}
}
