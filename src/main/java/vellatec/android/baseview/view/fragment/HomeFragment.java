/*
 * Drives the home screen: it inflates the home layout, sends every tile tap through one listener
 * that opens another screen or starts battery or hardware detection in PhoneDetectSDK, and fills
 * the phone-name, test and warranty labels. On view creation it uploads the device details once
 * and stores the server's brand and model data in the "DeviceInformation" preferences, then asks
 * for the warranty status by IMEI. onResume reads the last hardware-test time and question count
 * from TestSP to style the detection button. getDistanceTime turns the time since that test into
 * an hours-ago or days-ago label.
 */
package vellatec.android.baseview.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.phonedetectlib.PhoneDetectListener;
import com.belvelor.phonedetectlib.PhoneDetectSDK;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragment;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeActivity;
import vellatec.android.baseview.view.activity.devicetest.DeviceImformationActivity;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.activity.onlinerepair.SelectthemeshActivity;
import vellatec.android.baseview.view.activity.person.MyProtectActivity;
import vellatec.android.baseview.view.activity.servicequery.ServiceQueryActivity;
import vellatec.android.baseview.view.oldfornew.MachineConditionSelectionActivity;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.NetPublicPolicyenQueryList;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.PermissionUtil;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.SPUtil;
import vellatec.android.utils.sp.TestSP;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeFragment extends BaseFragment {

	/**
	 * Shows the stored brand name and model name separated by a space; the upload callback
	 * refreshes it once new values are saved.
	 */
	TextView phoneNameTV;
	TextView questionTV;
	/**
	 * Shows HTML-styled text set by getDistanceTime, or empty text when no hardware test has been
	 * recorded.
	 */
	Button depthDetectionTv;
	private ImageView iv_serviceicon;// 图标
	private TextView tv_serviceTime;// 延保状态显示
	/**
	 * Assigned in onCreateView and cleared in onDestroy; the label fields above still point into
	 * this tree.
	 */
	View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the layout_* attributes on the layout's root are not applied against
		// the container.
		rootView = inflater.inflate(R.layout.page_home, null);
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView)
	{
		rootView.findViewById(R.id.iv_home_phone_stickers).setOnClickListener(mOnClickListener);
		rootView.findViewById(R.id.iv_home_buy_product).setOnClickListener(mOnClickListener);
		rootView.findViewById(R.id.iv_home_newness_recommend).setOnClickListener(mOnClickListener);
		rootView.findViewById(R.id.iv_home_repair_net).setOnClickListener(mOnClickListener);
		rootView.findViewById(R.id.iv_home_repair).setOnClickListener(mOnClickListener);
		rootView.findViewById(R.id.iv_home_battery_care).setOnClickListener(mOnClickListener);
		rootView.findViewById(R.id.iv_home_service_query).setOnClickListener(mOnClickListener);
		rootView.findViewById(R.id.depth_detection).setOnClickListener(mOnClickListener);
		rootView.findViewById(R.id.bt_buy).setOnClickListener(mOnClickListener);
		questionTV = (TextView)rootView.findViewById(R.id.question_tv);
		phoneNameTV = (TextView)rootView.findViewById(R.id.phone_name_tv);
		phoneNameTV.setOnClickListener(mOnClickListener);
		// Reads whatever the preferences hold now, so a first launch can show stale or missing
		// values until the upload callback rewrites the label.
		phoneNameTV.setText(SPUtil.get(getActivity(),"DeviceInformation", "brandName") + " " + SPUtil.get(getActivity(),"DeviceInformation", "modelName"));
		iv_serviceicon = (ImageView) rootView.findViewById(R.id.iv_serviceicon);
		tv_serviceTime = (TextView) rootView.findViewById(R.id.tv_serviceTime);
		depthDetectionTv = (Button)rootView.findViewById(R.id.depth_detection);
		rootView.findViewById(R.id.protect_time_ll).setOnClickListener(mOnClickListener);
		rootView.findViewById(R.id.question_tv).setOnClickListener(mOnClickListener);
		
		// Both requests run on every view creation, but the upload returns early when a brand id
		// is already stored.
		upLoadDeviceInformation();
		getServiceTime();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		String testD = TestSP.getInstance(getActivity()).getTestTime();
		String questionCo = TestSP.getInstance(getActivity()).getQuestionCount();
		// An empty test time means detection was never started from this screen, so the button
		// gets the plain background and the question label is hidden.
		if(ValidateUtil.isEmptyString(testD)){
			depthDetectionTv.setText("");
			depthDetectionTv.setBackgroundResource(R.drawable.bg_no_depth_detection);
			questionTV.setVisibility(View.GONE);
		}else{
			depthDetectionTv.setBackgroundResource(R.drawable.bg_depth_detection);
			// This pattern must match the one used when saving the time on tap and when parsing in
			// getDistanceTime, or the parse fails.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String nowTime = sdf.format(new Date());
			getDistanceTime(testD, nowTime);
			if(ValidateUtil.isEmptyString(questionCo)){
				questionTV.setVisibility(View.GONE);
			}else{
				questionTV.setVisibility(View.VISIBLE);
				questionTV.setText(questionCo);
			}
		}
		
	}

	/**
	 * One listener serves every clickable view and picks the action by view id, so a new tile
	 * needs both a setOnClickListener call in initView and a case here.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 手机信息
			case R.id.phone_name_tv:
				nextActivity(DeviceImformationActivity.class);
				break;

			// 购买产品
			case R.id.bt_buy:
			
				nextActivity(ProductTypeActivity.class);
				
				break;
			case R.id.iv_home_buy_product:
				nextActivity(ProductTypeActivity.class);
				break;

			// 全新推荐
			case R.id.iv_home_newness_recommend:
				
				WebViewActivity.gotoActivity(getActivity(), "type_recommend", null, null);
				
				break;

			// 网点维修
			case R.id.iv_home_repair_net:
				
				nextActivity(SelectthemeshActivity.class);
				
				break;

			// 在线报修
			case R.id.iv_home_repair:
				
				OnlineRepairActivity.gotoActivity(getActivity(), "11");
				
				break;

			// 服务查询
			case R.id.iv_home_service_query:
				
				nextActivity(ServiceQueryActivity.class);
				
				break;

			// 电池保养
			case R.id.iv_home_battery_care:
				
				PhoneDetectSDK.getInstance().startBatteryDetect(getActivity());
				
				break;
			case R.id.depth_detection:
				// The start time is saved when the button is tapped, not when the SDK reports a
				// result, so the next onResume counts from the tap.
				TestSP.getInstance(getActivity()).saveTestTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				PhoneDetectSDK.getInstance().startHardwareDetect(getActivity(), new PhoneDetectListener() {
					@Override
					public void onResult(int code, String error) {
						//手机型号
						String	phoneTypeId = DeviceManager.getModel();
						//手机品牌
						String	brandId = DeviceManager.getBrand();
						//cpu型号
						String	CPUmodel =  DeviceManager.getCupModel();
						//内存
						String	memory = DeviceManager.getMemory(getActivity());
						//编码IMEI
						String	deviceNo = DeviceManager.getIMEI(getActivity());
						//故障码
						String faultcodes = error;
						// The SDK's error string is sent as the fault codes, together with device
						// details read at callback time.
						postReport(brandId, phoneTypeId, CPUmodel, memory, deviceNo, faultcodes);
					}
					
					/**
					 * 上传手机硬件检测结果
					 * @param deviceBrandId 手机品牌
					 * @param deviceModelId 手机型号
					 * @param cpuModel		CPU型号
					 * @param memory		内存
					 * @param deviceNo		IMEI
					 * @param faultcodes	故障码
					 */
					private void postReport(String deviceBrandId, String deviceModelId,
							String cpuModel, String memory, String deviceNo,
							String faultcodes) {
						// All three callbacks only call super, so the screen does not change
						// whatever the upload outcome.
						InterFaceRequestFactory.jMobilePhoneDetection(deviceBrandId, deviceModelId, cpuModel, memory, deviceNo, faultcodes, new OnNetListener() {
							
							@Override
							public void success(Object obj) { 
								super.success(obj);
								
							}

							@Override
							public void fail(String error_no) {
								super.fail(error_no);
								
							}

							@Override
							public void netDisabled() {
								super.netDisabled();
								
							}
						}, NetState.class);
						
					}
				});
				break;
				case R.id.question_tv :
					// Values this phone: its model id and name, as the device upload stored them.
					startActivity(new Intent(getActivity(), MachineConditionSelectionActivity.class)
							.putExtra("id", SPUtil.get(getActivity(), "DeviceInformation", "modelId")).putExtra("name", phoneNameTV.getText().toString()));
					break;
				case R.id.protect_time_ll:
					// MyProtectActivity opens only when PermissionUtil.checkPermission returns
					// true; otherwise the tap has no effect here.
					if(PermissionUtil.checkPermission(getActivity())){
						nextActivity(MyProtectActivity.class);
					}
					break;
			}
		}
	};
	
	/**
	 * Parses both timestamps, takes the absolute gap in milliseconds and splits it into whole
	 * days, then leftover hours, minutes and seconds. Example: a gap of 26.5 hours (95,400,000 ms)
	 * gives day 1, hour 26 − 24 = 2, min 1590 − 1440 − 120 = 30. The label is then built from day
	 * and hour alone.
	 */
	public void getDistanceTime(String one, String two) {
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1;
		try {
			date1 = df.parse(one);
			Date date2 = df.parse(two);
			long diff ;
			long l1 = date1.getTime();
			long l2 = date2.getTime();
			if(l1<l2){
			      diff = l2 - l1;
			}else{
				   diff =l1-l2;
			}
			day = diff / (24 * 60 * 60 * 1000);
			hour = (diff / (60 * 60 * 1000) - day * 24);
			min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
			sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// hour 只是不足一天的剩余小时数，满一天后按天显示
		if(day < 1 && hour<1){
			depthDetectionTv.setText(Html.fromHtml("<font color='#2781dc'><Big>硬件检测</Big></font><br> <font color='#ff6600'> </font><font color='#2781dc'>刚刚前检测过</font>"));
		}else if(day < 1 && hour < 24 && hour >= 1){
			depthDetectionTv.setText(Html.fromHtml("<font color='#2781dc'><Big>硬件检测</Big></font><br> <font color='#ff6600'>" + hour + "小时</font><font color='#2781dc'>前检测过</font>"));
		}else{
			depthDetectionTv.setText(Html.fromHtml("<font color='#2781dc'><Big>硬件检测</Big></font><br> <font color='#ff6600'>" + day + "天</font><font color='#2781dc'>前检测过</font>"));
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		rootView = null;
	}
	
	/**
	 * 获取延保到期时间
	 */
	public void getServiceTime(){
		
		// Looks up the warranty by IMEI and passes empty strings for the other two query values.
		// Only the first entry in the returned content list decides the label.
		InterFaceRequestFactory.jPublicPolicyenQuery(DeviceManager.getIMEI(getActivity()), "", "", new OnNetListener() {
			
			@Override
			public void success(Object obj) {
				super.success(obj);
				NetPublicPolicyenQueryList mNetPublicPolicyenQuery = (NetPublicPolicyenQueryList)obj;
				// Status "2" and "4" show the end date, "3" and "5" show expired, and "1", any
				// other value or an empty list show that no warranty was found.
				if(mNetPublicPolicyenQuery.getContent().size() > 0){
					if("1".equals(mNetPublicPolicyenQuery.getContent().get(0).getPolicystatus())){
						tv_serviceTime.setText("未检测到您的延保信息");
					}else if("2".equals(mNetPublicPolicyenQuery.getContent().get(0).getPolicystatus())){
						tv_serviceTime.setText("延保至"+mNetPublicPolicyenQuery.getContent().get(0).getEnddate());
					}else if("3".equals(mNetPublicPolicyenQuery.getContent().get(0).getPolicystatus())){
						tv_serviceTime.setText("您的延保已过期");
					}else if("4".equals(mNetPublicPolicyenQuery.getContent().get(0).getPolicystatus())){
						tv_serviceTime.setText("延保至"+mNetPublicPolicyenQuery.getContent().get(0).getEnddate());
					}else if("5".equals(mNetPublicPolicyenQuery.getContent().get(0).getPolicystatus())){
						tv_serviceTime.setText("您的延保已过期");
					}else{
						tv_serviceTime.setText("未检测到您的延保信息");
					}
				}else{
					tv_serviceTime.setText("未检测到您的延保信息");
				}
			}

			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				// A failed request replaces the label with a failure message; netDisabled, below,
				// leaves the label as it was.
				tv_serviceTime.setText("获取延保服务时间失败");
				
			}

			@Override
			public void netDisabled() {
				super.netDisabled();
			}

		}, NetPublicPolicyenQueryList.class);
		
	}
	

	/**
	 * 上传设备信息
	 */
	public void upLoadDeviceInformation(){
		
		// Upload is skipped only when the stored brandId has more than one character; a missing id
		// or a one-character id triggers a new upload.
		if(SPUtil.get(getActivity(), "DeviceInformation", "brandId") != null && SPUtil.get(getActivity(), "DeviceInformation", "brandId").length() > 1){
			
		}else{
			InterFaceRequestFactory.jMobildPhoneInformation(DeviceManager.getBrand(),DeviceManager.getModel(),DeviceManager.getCupModel(),DeviceManager.getMemory(getActivity()),DeviceManager.getDeviceNo(), new OnNetListener() {

				@Override
				public void success(Object obj) {
					super.success(obj);
					// Saving to preferences needs the activity, so a response that arrives after
					// the fragment is detached is dropped.
					if(getActivity() == null){
						return;
					}
					NetState m = (NetState)obj;
					SPUtil.save(getActivity(), "DeviceInformation", "brandId", m.getBrandid());
					SPUtil.save(getActivity(), "DeviceInformation", "brandlogo", m.getBrandlogo());
					SPUtil.save(getActivity(), "DeviceInformation", "modelId", m.getModelid());
					SPUtil.save(getActivity(), "DeviceInformation", "brandName", m.getBrandname());
					// 型号名去掉括号及其后的内容
					int i = m.getModelname().indexOf("(");
					// The full-width parenthesis is looked for only when no ASCII one is present.
					if(i < 0){
						i = m.getModelname().indexOf("（");
					}
					// A parenthesis at index 0 would leave an empty name, so the full name is
					// kept. Otherwise, for "X1 (Pro)", i is 3 and "X1 " is stored, keeping its
					// trailing space.
					if(i > 0){
						SPUtil.save(getActivity(), "DeviceInformation", "modelName", m.getModelname().substring(0,i));
					}else{
						SPUtil.save(getActivity(), "DeviceInformation", "modelName", m.getModelname());
					}
					
					// Rebuilds the label from the values just saved, the same way initView does.
					phoneNameTV.setText(SPUtil.get(getActivity(),"DeviceInformation", "brandName") + " " + SPUtil.get(getActivity(),"DeviceInformation", "modelName"));
				}

				@Override
				public void fail(String error_no) {
					super.fail(error_no);
				}

				@Override
				public void netDisabled() {
					super.netDisabled();
				}

			}, NetState.class);
		}
	}
}
