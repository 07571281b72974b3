/*
 * Shows the result of the hardware test that was just run on the phone. It reads the shared
 * results from TestReportMenager and checks whether every component passed. It then colors the
 * header topic or orange, with one row for each failed item. The same device-bean list is turned
 * into report items for an expandable list, and for a logged-in user the device details and fault
 * codes are posted to the server. Both report buttons open the report screen when there are no
 * faults, or fetch repair solutions and open online repair when there are. The title-bar label
 * restarts the hardware test.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.adapter.TestReportsDetailsExpandableAdapter;
import vellatec.android.baseview.customview.NoSlidingExpandableListView;
import vellatec.android.baseview.customview.SuspensionScrollView;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.DeviceBean;
import vellatec.android.entity.HardwareTestResult;
import vellatec.android.entity.NetState;
import vellatec.android.entity.NetReportsList;
import vellatec.android.entity.NetThesolution;
import vellatec.android.entity.TestReportMenager;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.sp.UserSP;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析:测试结果
 * 
 */

public class TestResultActivity extends BaseActivity {

	private SuspensionScrollView mScrollView;
	private NoSlidingExpandableListView mNoSlidingListView;
	private TestReportsDetailsExpandableAdapter mAdapter;
	private RelativeLayout hearderViewLayout;
	private RelativeLayout head;
	private RelativeLayout head_background_rl;
	private LinearLayout ll_questionList;
	private TextView tv_markedWords;
	private TextView tv_next;
	private TextView tv_msg_tow;
	private TextView tv_msg;
	private Button bt_repot;
	private Button bt_repot_tow;
	private int LayoutTop;
	private int LayoutHeight;
	/**
	 * True when all ten hardware checks passed, or when no stored result exists. onClick reads it
	 * to choose between the report screen and online repair.
	 */
	boolean resutl;
	HardwareTestResult mHardwareTestResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_result);
		initView();//初始化控件
	}

	/**
	 * 功 能：初始化控件
	 */
	private void initView() {
 		
		mScrollView =(SuspensionScrollView)findViewById(R.id.SuspensionScrollView);
		mNoSlidingListView =(NoSlidingExpandableListView)findViewById(R.id.lv_SlidingListView);
		hearderViewLayout =(RelativeLayout)findViewById(R.id.rl_TopLayout);/*标题*/
		head_background_rl=(RelativeLayout)findViewById(R.id.head_background_rl);/*头部布局*/
		head =(RelativeLayout) findViewById(R.id.head);/*头部信息*/
		ll_questionList =(LinearLayout) hearderViewLayout.findViewById(R.id.ll_questionList);/*现象*/
		tv_markedWords =(TextView)hearderViewLayout.findViewById(R.id.tv_markedWords);
		tv_msg_tow =(TextView)findViewById(R.id.tv_msg_tow);
		tv_next =(TextView)hearderViewLayout.findViewById(R.id.tv_next);
		tv_msg =(TextView) hearderViewLayout.findViewById(R.id.tv_msg);
		bt_repot =(Button)hearderViewLayout.findViewById(R.id.bt_repot);
		bt_repot_tow =(Button)head.findViewById(R.id.bt_repot_tow);/*onlineRepairs*/
		
		bt_repot.setOnClickListener(this);
		tv_next.setOnClickListener(this);
		bt_repot_tow.setOnClickListener(this);
		hearderViewLayout.setBackgroundResource(R.color.green); //*改成正常背景色
		mScrollView.setmScrollViewListener(this);
		
		mHardwareTestResult = TestReportMenager.getHardwareTestResult(); //获取手机硬件测试结果
		if(mHardwareTestResult!=null){
			// All ten flags must be true; the first false one makes the result false.
			resutl=mHardwareTestResult.isAccelerated()&&mHardwareTestResult.isBack_camero()&&mHardwareTestResult.isBugle()&&
			mHardwareTestResult.isCompass()&&mHardwareTestResult.isGPS()&&mHardwareTestResult.isGyro()&&mHardwareTestResult.isMicrophone()
			&&mHardwareTestResult.isSub_camero()&&mHardwareTestResult.isVibrator()&&mHardwareTestResult.isWiFi();
		}else{
			// A missing result object is treated as no fault, so the topic-colored header is used
			// and the buttons open the report screen.
			resutl=true;
		}
		if(!resutl){//如果有故障            
			bt_repot_tow.setText("在线报修");
			tv_markedWords.setText("您的手机发现以下问题!");
			bt_repot.setText("在线报修");
			tv_msg.setText("你的手机发现了硬件故障，建议您及时报修保证手机健康运行！");
			tv_msg_tow.setText("你的手机发现了硬件故障，建议您及时报修保证手机健康运行！");
			for(int j=0;j<TestReportMenager.getHardWaveResutlList().size();j++){
				    // One row is added per item whose isCbStatus() is false.
				    DeviceBean deviceBean=TestReportMenager.getHardWaveResutlList().get(j);//取得手机硬件的测试项
				    // Failed rows come from the device-bean list rather than from
				    // mHardwareTestResult, and a bean counts as failed when isCbStatus() is false.
				    if(deviceBean.isCbStatus()==false){
						TextView	tv=new TextView(this);//*动态产生的TextView
							tv.setTextSize(12);
							Drawable mRouteOnDraw=getResources().getDrawable(R.drawable.icon_notnormal_while);
							// setCompoundDrawables uses the drawable's existing bounds, so they
							// are set to the intrinsic size first.
							mRouteOnDraw.setBounds(0, 0, mRouteOnDraw.getIntrinsicWidth(), mRouteOnDraw.getIntrinsicHeight());//左，顶部，右，底部
							tv.setCompoundDrawables(mRouteOnDraw, null, null, null);
							tv.setCompoundDrawablePadding(15);/*文字边距*/
							tv.setText(deviceBean.getSubTitle()+"未能正常工作");
							tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);//*设置文字的位置 
							tv.setPadding(15, 3, 15, 3);
							tv.setTextColor(getResources().getColor(R.color.white));
							ll_questionList.addView(tv); //*向LinearLayout中添加TextView
					}
			}
			bt_repot.setTextColor(getResources().getColor(R.color.text_orange));
			hearderViewLayout.setBackgroundColor(getResources().getColor(R.color.text_orange));
			head_background_rl.setBackgroundColor(getResources().getColor(R.color.text_orange));
			head.setBackgroundColor(getResources().getColor(R.color.text_orange)); /*刚开始头部的颜色*/
			initTitleBar(null, R.drawable.back, "", "重新测试", R.drawable.more_button, R.color.text_orange);
		}else{
			hearderViewLayout.setBackgroundColor(getResources().getColor(R.color.topic));
			head_background_rl.setBackgroundColor(getResources().getColor(R.color.topic));
			head.setBackgroundColor(getResources().getColor(R.color.topic)); /*刚开始头部的颜色*/
			initTitleBar(null, R.drawable.back, "", "重新测试", R.drawable.more_button, R.color.topic);
		}

		// The tested items become report rows: health "1" for a fault, "0" for a pass.
		List<NetReportsList.Content.Faultcodes> items = new ArrayList<NetReportsList.Content.Faultcodes>();
		// Faultcodes is an inner class of Content, which is an inner class of NetReportsList. A
		// throwaway outer instance chain is needed only so that items can be created with
		// report.new.
		NetReportsList.Content report = new NetReportsList().new Content();
		for (DeviceBean bean : TestReportMenager.getHardWaveResutlList()) {
			NetReportsList.Content.Faultcodes item = report.new Faultcodes();
			item.setHwType(bean.getNumber());
			item.setName(bean.getSubTitle());
			// This inverts the bean status. A passing bean (cbStatus true) gets "0" and a failed
			// one gets "1", the same value TestReportsDetailsActivity reads as faulty.
			item.setHealthValue(bean.isCbStatus() ? "0" : "1");
			items.add(item);
		}
		mAdapter = new TestReportsDetailsExpandableAdapter(this, items);
		mNoSlidingListView.setAdapter(mAdapter);
		mNoSlidingListView.setGroupIndicator(null);
		mNoSlidingListView.setmListener(this);/*listview回调*/
		// The report is uploaded only for a logged-in user. The fault codes sent are the same
		// string that requestFault later uses.
		if(UserSP.getInstance(getApplicationContext()).isLogin()){ //判断用户是否登录
			postReport(DeviceManager.getBrand(),//手机品牌
			DeviceManager.getModel(),//手机型号
			DeviceManager.getCupModel(),//手机cup
			DeviceManager.getMemory(getContext()),
			DeviceManager.getDeviceNo(), //设备唯一编号
			TestReportMenager.getFault()); //获取到检测项的故障码
		}
	}

	/**
	 * 功 能：在标题栏上点击事件
	 */
	@Override
	public void lable(View v) {
		super.lable(v);
		// The old result screen is finished so that Back from the new test does not return to a
		// stale result.
		nextActivity(HardwareTestActivity.class);
		finish();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// View heights are known only after layout, and focus is first gained after the first
		// layout. Scrolling to 0 makes the page start at the top.
		if (hasFocus) {
			LayoutHeight = hearderViewLayout.getHeight();
			mScrollView.scrollTo(0, 0);
		}
	}

	@Override
	public void onScroll(int scrollY) {
    int[] head_location=new int[2];
    int[] title_location=new int[2];
    head.getLocationOnScreen(head_location);//“head”在屏幕中的位置
    hearderViewLayout.getLocationOnScreen(title_location);
    // getLocationOnScreen fills {x, y}, so index 1 is the top edge, and the bottom edges are
    // compared. For example, head at y=300 with height 200 gives 500, and the title at y=100 with
    // height 300 gives 400; since 500 >= 400, head stays visible.
    if(head_location[1]+head.getHeight()>=title_location[1]+hearderViewLayout.getHeight()){
    	   head.setVisibility(View.VISIBLE);
    }else{
    	 head.setVisibility(View.INVISIBLE);
    }
	}

	@Override
	public void buttonClick() {
		super.buttonClick();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_repot:
		case R.id.bt_repot_tow:
			// Both buttons fall through to the same branch, so they act alike.
			if(resutl){//无故障
				startActivity(new Intent(this, TestReportActivity.class));
			}else{//有故障
				requestFault(TestReportMenager.getFault());
			}
			break;
		case R.id.tv_next:
				startActivity(new Intent(this, AssistTestActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 功 能：故障方案
	 */
	void requestFault(String fault) {
		// Only success navigates, passing the solution with type "yes". fail and netDisabled defer
		// to the base listener.
		InterFaceRequestFactory.jThesolution(fault,
				new OnNetListener() {
					@Override
					public void success(Object obj) {
						super.success(obj);
						NetThesolution mNetThesolution = (NetThesolution) obj;
						Intent mIntent = new Intent(TestResultActivity.this,
								OnlineRepairActivity.class);
						mIntent.putExtra("fault", mNetThesolution);
						mIntent.putExtra("type", "yes");
						startActivity(mIntent);
					}

					@Override
					public void fail(String error_no) {
						super.fail(error_no);
					}

					@Override
					public void netDisabled() {
						super.netDisabled();
					}
				}, NetThesolution.class);
	}
	/**
	 * 功能： 手机报告上报接口
	 */
	private void postReport(String brand, String model, String CPUmodel,
			String memory, String deviceNo, String faultcodes) {
		// The response body is not used: success only calls the base listener, and the failure
		// paths also dismiss the loading dialog.
		InterFaceRequestFactory.jMobilePhoneDetection(brand, model, CPUmodel,
				memory, deviceNo, faultcodes, new OnNetListener() {
					@Override
					public void success(Object obj) {
						super.success(obj);
					}

					@Override
					public void fail(String error_no) {
						super.fail(error_no);
						hideLoadingDialog();
					}

					@Override
					public void netDisabled() {
						super.netDisabled();
						hideLoadingDialog();
					}
				}, NetState.class);
	}
	
}
