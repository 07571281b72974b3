/*
 * Lists the phone's saved test reports, fetched by IMEI, as one TestReportsFooterFragment per page
 * in a ViewPager. While paging, onPageScrolled sets falg and recolours the footer from the current
 * report, and onClick then uses falg to open repair or warranty purchase. The title bar's right
 * action deletes the current report. After each load or delete the pager is rebuilt from
 * mNetReportsList, and hint swaps in the empty view when there is nothing to show.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.phonedetectlib.PhoneDetectListener;
import com.belvelor.phonedetectlib.PhoneDetectSDK;

import vellatec.android.R;
import vellatec.android.application.Myapplication;
import vellatec.android.baseview.BaseFragmentActivity;
import vellatec.android.baseview.adapter.FragmentViewPageAdapter;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeActivity;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.fragment.TestReportsFooterFragment;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.NetReportsList;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.HintEmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class TestReportActivity extends BaseFragmentActivity {
	private ViewPager mPager;
	private FragmentViewPageAdapter mAdapter;
	private LinearLayout ll_report;
	private Button bt_repot;
	private TextView tv_msg;
	/**
	 * Filled only by a successful load. delete removes entries from its content in place, keeping
	 * it in step with the pager pages.
	 */
	NetReportsList mNetReportsList ;
	/**
	 * Shared between onPageScrolled and onClick. It is false until the first scroll finds a
	 * matching fault code.
	 */
	private boolean falg = false ;
	HintEmptyUtil mHintEmptyUtil;
	String repordid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_report);
		initTitleBar("", R.drawable.back, "测试报告", "删除", null, R.color.topic);
		initView();
		initHintEmpty();
		getReports("");
		// The activity itself is passed as page listener, which is how onPageScrolled receives
		// scroll events.
		mPager.setOnPageChangeListener(this);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Recolours the footer while paging. falg is set when a fault code of the current report
		// has health value "1": the first branch shows repair, the second one warranty.
		if (mNetReportsList != null && mNetReportsList.getContent() != null && mNetReportsList.getContent().size() > 0) {
			// Reset before scanning so a report without a matching code is not left flagged from
			// an earlier page. The loop does not stop early; any one match leaves falg true.
			falg = false;
				// Uses getCurrentItem rather than position, so the colours follow the pager's
				// current item, which must be a valid index into the content list.
				for (int i = 0; i < mNetReportsList.getContent()
						.get(mPager.getCurrentItem()).getFaultcodes().size(); i++) {
					if ("1".equals(mNetReportsList.getContent()
							.get(mPager.getCurrentItem()).getFaultcodes()
							.get(i).getHealthValue())) {
						falg = true;
					}
				}
			if (falg) {

				titleLinearLayout.setBackgroundColor(getResources().getColor(
						R.color.text_orange));
				bt_repot.setTextColor(this.getResources().getColor(
						R.color.text_orange));
				bt_repot.setText("在线报修");
				tv_msg.setText("您的手机存在严重的问题，建议送检");
				tv_msg.setTextColor(this.getResources().getColor(
						R.color.text_orange));
				ll_report.setBackgroundResource(R.drawable.bg_red_shadow);

			} else {

				titleLinearLayout.setBackgroundColor(getResources().getColor(
						R.color.topic));
				bt_repot.setTextColor(this.getResources().getColor(R.color.topic));
				 bt_repot.setText("购买延保");
				ll_report.setBackgroundResource(R.drawable.bg_blue_shadow);
				tv_msg.setText("您想保持您的手机一直如此健康，建议您购买一份小伞延保");
				tv_msg.setTextColor(this.getResources().getColor(
						R.color.bg_blue));
				falg = false;
			}
		}
	}

	@Override
	public void lable(View v) {
		super.lable(v);
		// Nothing is deleted when the list is missing or empty.
		if (mNetReportsList != null && mNetReportsList.getContent() != null && mNetReportsList.getContent().size() > 0) {
			delete(mNetReportsList.getContent().get(mPager.getCurrentItem()).getReportid());
		}

	}

	/**
	 * 绘制空界面
	 */
	private void initHintEmpty() {
		mHintEmptyUtil = new HintEmptyUtil(this);
		mHintEmptyUtil.setHintViewText(getString(R.string.hint_empty_report),
				getString(R.string.btn_hint_empty_report));
		mHintEmptyUtil.setHintIconBackgroud(R.drawable.icon_report_empty);
		mHintEmptyUtil.setHintBtnOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is re-enabled as soon as startHardwareDetect returns, not when
				// onResult arrives; the result itself is only logged.
				v.setEnabled(false);
				PhoneDetectSDK.getInstance().startHardwareDetect(TestReportActivity.this, new PhoneDetectListener() {
					
					@Override
					public void onResult(int code, String value) {
						Log.e("test", value);
					}
				});
				v.setEnabled(true);
			}
		});

	}

	private void delete(String repordid) {
		showLoadingDialog();
		InterFaceRequestFactory.jDeleteMobilePhoneReports(
				DeviceManager.getDeviceNo(), repordid,
				new OnNetListener() {
					@Override
					public void success(Object obj) {
						super.success(obj);
						hideLoadingDialog();
						// Removes the entry at the page showing when the reply arrives, then
						// rebuilds every fragment from what is left. For example, deleting one of
						// three reports leaves a two-page adapter.
						mNetReportsList.getContent().remove(
								mPager.getCurrentItem());
						mPager.removeAllViews();
						List<Fragment> fragments = new ArrayList<Fragment>();
						// Called before the rebuild so a list emptied by this delete shows the
						// empty view.
						hint();

						for (int i = 0; i < mNetReportsList.getContent()
								.size(); i++) {
							fragments.add(new TestReportsFooterFragment(
									mNetReportsList.getContent().get(i)));
						}

						mAdapter = new FragmentViewPageAdapter(
								getSupportFragmentManager(), fragments);
						mPager.setAdapter(mAdapter);

						hint();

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

	private void initView() {
		ll_report = (LinearLayout) findViewById(R.id.ll_report);
		bt_repot = (Button) findViewById(R.id.bt_repot);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		mPager = (ViewPager) findViewById(R.id.view_pager);
		tv_msg.setOnClickListener(this);
		bt_repot.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.bt_repot:
			// falg comes from the last scroll. Before any scroll it is false, so the button opens
			// ProductTypeActivity.
			if (falg) {
				mIntent = new Intent(TestReportActivity.this,
						OnlineRepairActivity.class);
				mIntent.putExtra("type", "yes");
				startActivity(mIntent);
			} else {
				startActivity(new Intent(TestReportActivity.this,
						ProductTypeActivity.class));
			}
			break;
		case R.id.tv_msg:
			((Myapplication) getApplication()).clickBuyYanbao(tv_msg.getRootView());
			break;

		}
	}

	private void getReports(String deviceNo) {
		showLoadingDialog();
		// The request is keyed by the device IMEI.
		InterFaceRequestFactory.jMobilePhoneReports(
				DeviceManager.getIMEI(getApplicationContext()),
				new OnNetListener() {
					@Override
					public void success(Object obj) {
						super.success(obj);
						mNetReportsList = (NetReportsList) obj;
						hideLoadingDialog();
						List<Fragment> fragments = new ArrayList<Fragment>();
						hint();
						// The null check in the loop condition yields an empty adapter when
						// content is null.
						for (int i = 0; mNetReportsList.getContent() != null && i < mNetReportsList.getContent().size(); i++) {
							fragments.add(new TestReportsFooterFragment(
									mNetReportsList.getContent().get(i)));
						}

						mAdapter = new FragmentViewPageAdapter(
								getSupportFragmentManager(), fragments);
						mPager.setAdapter(mAdapter);

					}

					@Override
					public void fail(String error_no) {
						super.fail(error_no);
						// On failure mNetReportsList keeps its previous value, so a failed first
						// load shows the empty view.
						hint();
						hideLoadingDialog();
					}

					@Override
					public void netDisabled() {
						super.netDisabled();
						hint();
						hideLoadingDialog();
					}

				}, NetReportsList.class);

	}

	/**
	 * Shows the empty view for a null list, null content or zero reports, and hides it only when
	 * at least one report exists.
	 */
	public void hint() {
		if (mNetReportsList != null && mNetReportsList.getContent() != null) {
			if (mNetReportsList.getContent().size() > 0) {
				mHintEmptyUtil.hideHint();
			} else {
				mHintEmptyUtil.showHint();
			}
		} else {
			mHintEmptyUtil.showHint();
		}

	}

}
