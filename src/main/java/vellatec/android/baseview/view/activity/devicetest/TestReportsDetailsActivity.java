/*
 * Shows one stored phone test report. The hardware fault list and the assisted-test list arrive as
 * serializable intent extras. Each faulty item becomes a row in the header, and two fragments in a
 * ViewPager show the hardware and assisted-test results. The flag set while the rows are built
 * decides both the header style and the report button's action: with any fault the button fetches
 * repair solutions for the faulty hardware types and opens online repair, otherwise it passes the
 * click to the application's extended-warranty purchase. The two tab labels switch pages, and a
 * page change recolors the labels.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.application.Myapplication;
import vellatec.android.baseview.BaseFragmentActivity;
import vellatec.android.baseview.adapter.FragmentViewPageAdapter;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.fragment.AssistTestReportsDetailsFunctionofHardware;
import vellatec.android.baseview.view.fragment.TestReportsDetailsFunctionofHardware;
import vellatec.android.entity.NetReportsList;
import vellatec.android.entity.NetThesolution;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析: 手机测试的报告详情
 * 
 */

public class TestReportsDetailsActivity extends BaseFragmentActivity {
	private FragmentViewPageAdapter mAdapter;
	public Button bt_repot;
	private List<NetReportsList.Content.Faultcodes> mFaultcodes;
	private List<NetReportsList.Content.Taidedtest>	mTaidedtest;
	private TextView tv_markedWords;
	private ViewPager view_pager;
	private TextView tv_msg;
	private TextView tv_next;
	private RelativeLayout hearderViewLayout;
	private LinearLayout ll_questionList;
	private TextView tv_phoneParame;
	private TextView tv_phoneHardware;
	private TextView tv_auxiliaryTest;
	/**
	 * True once at least one fault code has health value "1". It is set only while initView builds
	 * the rows and is read again in onClick, so the button's action always matches the header
	 * chosen at creation.
	 */
	boolean flag=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_reports_details);
		// Both lists must be read before initView runs, because initView iterates mFaultcodes and
		// hands both lists to the fragments; the caller has to supply the "fault" extra.
		mFaultcodes =(List<NetReportsList.Content.Faultcodes>) getIntent().getSerializableExtra("fault");
		mTaidedtest=(List<NetReportsList.Content.Taidedtest>) getIntent().getSerializableExtra("assistfault");
		initView(); //初始化控件
	}

	/**
	 * 功能：找控件,设置监听
	 */
	private void initView() {
		hearderViewLayout=(RelativeLayout)findViewById(R.id.rl_TopLayout);/*标题*/
		ll_questionList = (LinearLayout)findViewById(R.id.ll_questionList);/*现象*/
		tv_next = (TextView) hearderViewLayout.findViewById(R.id.tv_next);
		tv_markedWords =(TextView) hearderViewLayout.findViewById(R.id.tv_markedWords);
		tv_msg =(TextView) hearderViewLayout.findViewById(R.id.tv_msg);
		bt_repot =(Button) hearderViewLayout.findViewById(R.id.bt_repot);
		view_pager =(ViewPager)findViewById(R.id.view_pager);
		tv_phoneParame =(TextView)findViewById(R.id.tv_phoneParame);//手机参数
		tv_phoneHardware =(TextView)findViewById(R.id.tv_phoneHardware);//手机硬件
		tv_auxiliaryTest =(TextView)findViewById(R.id.tv_auxiliaryTest);//辅助检测
		findViewById(R.id.tv_next).setVisibility(View.GONE);
		tv_msg.setText(getIntent().getStringExtra("Date")); //设置日期
		for(int i=0;i<mFaultcodes.size();i++){
			// The constant is on the left, so an item with a null health value adds no row, as
			// does any value other than "1".
			if("1".equals(mFaultcodes.get(i).getHealthValue())){
				TextView tv=new TextView(this);//*动态产生的TextView
				//设置图片
				tv.setTextSize(12);
				Drawable mRouteOnDraw=getResources().getDrawable(R.drawable.icon_notnormal_while);
				// setCompoundDrawables draws a drawable only with the bounds it already has, so
				// the intrinsic size is set here first.
				mRouteOnDraw.setBounds(0, 0, mRouteOnDraw.getIntrinsicWidth(), mRouteOnDraw.getIntrinsicHeight());//左，顶部，右，底部
				tv.setCompoundDrawables(mRouteOnDraw, null, null, null);
				tv.setCompoundDrawablePadding(13);/*文字边距*/
				tv.setText("您的"+mFaultcodes.get(i).getName()+"未能正常工作");
				tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);//*设置文字的位置 
				tv.setPadding(15, 15, 15, 15);
				tv.setTextColor(getResources().getColor(R.color.bg_middlelightgray));
				ll_questionList.addView(tv); //*向LinearLayout中添加TextView
				flag=true;
		        
			}
		}
		// Any faulty row gives the red header with an online-repair button; otherwise the blue
		// header with an extended-warranty button is used.
		if(flag){
			hearderViewLayout.setBackgroundResource(R.drawable.bg_red_shadow); /*标题背景*/
			bt_repot.setText("在线送修");
			bt_repot.setBackgroundResource(R.drawable.red_btn_bg);
			tv_markedWords.setText("您的手机发现一下问题!");
			initTitleBar(null, R.drawable.back, "检测详情", null, null, R.color.text_orange);
		}else{
			initTitleBar(null, R.drawable.back, "检测详情", null, null, R.color.topic);
			bt_repot.setText("购买延保");
			bt_repot.setBackgroundResource(R.drawable.sure);
			hearderViewLayout.setBackgroundResource(R.drawable.bg_blue_shadow); /*标题背景*/
		}
		List<Fragment> fragments = new ArrayList<Fragment>();
		// Page order matters: index 0 is the hardware page and index 1 the assisted-test page,
		// which both onClick and onPageSelected assume.
		fragments.add(new TestReportsDetailsFunctionofHardware(mFaultcodes,true));
		fragments.add(new AssistTestReportsDetailsFunctionofHardware(mTaidedtest,true));
		mAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(),fragments);
		view_pager.setAdapter(mAdapter);
		// The activity itself is passed as the click and page listener, so its onClick and
		// onPageSelected overrides receive these events after calling the base class.
		bt_repot.setOnClickListener(this);
		view_pager.setOnPageChangeListener(this);
		tv_auxiliaryTest.setOnClickListener(this);
		tv_phoneHardware.setOnClickListener(this);
	}
	/**
	 * 功 能：点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_repot:
			if (flag) {
				// 在线送修: the solutions for this report's faults, as after a test run
				String faults = "";
				for (NetReportsList.Content.Faultcodes fault : mFaultcodes) {
					// Each faulty item appends a comma and its hardware type. For example, faulty
					// types "3" and "7" build ",3,7".
					faults = "1".equals(fault.getHealthValue()) ? faults + "," + fault.getHwType() : faults;
				}
				// Dropping the first character removes the leading comma, so ",3,7" becomes "3,7".
				// flag is true only when at least one item was appended, so the string is never
				// empty here.
				requestFault(faults.substring(1));
				break;
			}
			 // 购买延保事件
			((Myapplication)getApplication()).clickBuyYanbao(v);
			break;
		case R.id.tv_phoneHardware: /*手机硬件*/
			view_pager.setCurrentItem(0);
			break;
		case R.id.tv_auxiliaryTest:/*辅助测试*/
			view_pager.setCurrentItem(1);
			break;	
		default:
			break;
		}
	}
	/**
	 * 功 能：故障方案
	 */
	void requestFault(String fault) {
		// The loading dialog shown here is hidden in each of the three callbacks, after navigation
		// on success.
		showLoadingDialog();
		InterFaceRequestFactory.jThesolution(fault,
				new OnNetListener() {
					@Override
					public void success(Object obj) {
						super.success(obj);
						NetThesolution mNetThesolution = (NetThesolution) obj;
						Intent mIntent = new Intent(TestReportsDetailsActivity.this,
								OnlineRepairActivity.class);
						mIntent.putExtra("fault", mNetThesolution);
						mIntent.putExtra("type", "yes");
						startActivity(mIntent);
						hideLoadingDialog();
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
				}, NetThesolution.class);
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// tv_phoneParame is grey on both pages, and only the label of the selected page gets the
		// highlight color.
		switch (position) {
		case 0: // 手机硬件
			tv_phoneParame
			.setTextColor(getResources().getColor(R.color.gray));
			tv_phoneHardware
			.setTextColor(getResources().getColor(R.color._5B6F7E));
			tv_auxiliaryTest
			.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 1:
			tv_phoneParame
			.setTextColor(getResources().getColor(R.color.gray));
			tv_phoneHardware
			.setTextColor(getResources().getColor(R.color.gray));
			tv_auxiliaryTest
			.setTextColor(getResources().getColor(R.color._5B6F7E));
			break;

		default:
			break;
		}
	}
}
