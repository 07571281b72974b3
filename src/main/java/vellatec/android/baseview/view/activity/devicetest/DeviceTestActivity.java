/*
 * Hosts a two-page ViewPager under two tab labels, with a blue underline that marks the current
 * page. A tap on a tab selects its page, and each page change moves the underline through
 * selected. The first placement waits for window focus, because the underline's width is only
 * known after layout.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragmentActivity;
import vellatec.android.baseview.adapter.FragmentViewPageAdapter;

public class DeviceTestActivity extends BaseFragmentActivity {
	private ViewPager mViewPager;
	private FragmentViewPageAdapter mAdapter;
	ImageView blueLineIV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_test);
		initTitleBar(null, R.drawable.back, R.string.hardware_test, null,
				null, R.color.topic);
		initView();
	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		blueLineIV = (ImageView) findViewById(R.id.blueLineIV);
		findViewById(R.id.one_key_test_tv).setOnClickListener(mOnClickListener);
		findViewById(R.id.assist_test_tv).setOnClickListener(mOnClickListener);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				//当前现实对呀图片位置
				selected(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int position) {

			}
		});
	}
	
	boolean isInit;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Before layout blueLineIV.getWidth() is 0, so the underline is first positioned when the
		// window first gains focus; isInit keeps this from repeating.
		if (!isInit & hasFocus) {
			isInit = true;
			selected(0);
		}
	}
	
	/**
	 * Each tab owns half the screen, and the underline is centred within its half. With a 1080 px
	 * screen and a 200 px line, half is 540 and hh is 170, so page 0 gets margin 170 and page 1
	 * gets 540 + 170 = 710.
	 */
	private void selected(int position){
		if (blueLineIV != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) blueLineIV
					.getLayoutParams();
			int screenWidth = getScreenWidth() / 2;
			int margin = (int) (screenWidth * 0.6);
			int hh = (screenWidth - blueLineIV.getWidth()) / 2;
			params.leftMargin = getScreenWidth() * position / 2 + hh;
			blueLineIV.setLayoutParams(params);
		}
	}

	// 测试导航点击事件
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tab taps only change the page; the underline then moves through the page-change
			// listener.
			switch (v.getId()) {
			case R.id.one_key_test_tv:
				mViewPager.setCurrentItem(0);
				break;
			case R.id.assist_test_tv:
				mViewPager.setCurrentItem(1);
				break;
			default:
				break;
			}
		}
	};
}
