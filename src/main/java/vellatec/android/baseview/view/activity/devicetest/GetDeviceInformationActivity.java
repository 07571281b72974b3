/*
 * Runs the animated "testing" screen that reveals device information rows and then moves on to
 * HardwareTestActivity. init starts a spinner and, on the first usable pre-draw, two timers that
 * post to the handler: message 1 every 200 ms drives the rows and message 2 every 600 ms cycles
 * the hint dots. DeviceManager calls onBatteryReady with the data, which sizes the list to its
 * full height. After the reveal, a 10 ms timer scrolls the list to its end; then the next activity
 * opens and this one finishes. All timers are cancelled on back and in onDestroy.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.adapter.DeviceListAdapter;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.DeviceBean;
import vellatec.android.entity.NetState;
import vellatec.android.entity.TestReportMenager;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.UnitUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GetDeviceInformationActivity extends BaseActivity implements
		DeviceManager.OnDeviceListener {
	ImageView progressIV;
	DeviceListAdapter adapter;
	TextView hintTV;
	Timer timerForAdding;
	Timer timerForScrolling;
	Timer timeForUpdateStatus;
	List<DeviceBean> data;
	ListView listView;
	/** 当前滚动的距离 */
	int scrollY;
	/** listView的顶部位置，滚动终点 */
	int listViewTop, scrollYEnd;
	/** listView 的高，应该显示的高度 */
	int listViewHeight, listViewShowHeight;
	/** 可视区域高度 */
	int listViewVisiableHeight;
	DeviceManager deviceManager;

	/**
	 * True during the row-by-row phase; it flips to false once, when scrolling begins.
	 */
	boolean isAddingOneByOne = true;
	String baseText;
	/**
	 * Dot counter for getHint, kept in 0 to 3.
	 */
	int i;
	/** 分格线的高 */
	int dividerHeight;
	/** 是否已经开始跳转到下一个Activity */
	boolean isStartNextActivity;
	/** 状态显示 */
	TextView state_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_device_information);
		initTitleBar("", null, R.string.app_name, "", null,
				R.color.topic);
		TestReportMenager.reset();
		init();
	}

	private void init() {
		hintTV = (TextView) findViewById(R.id.hint_tv);
		state_tv = (TextView) findViewById(R.id.state_tv);
		baseText = getResources().getString(R.string.hint_testing);
		deviceManager = new DeviceManager(this, this);
		progressIV = (ImageView) findViewById(R.id.progress_iv);
		// 设置旋转动画
		RotateAnimation animation = new RotateAnimation(0, 50 * 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100 * 500);
		animation.setInterpolator(new LinearInterpolator());
		progressIV.startAnimation(animation);

		listView = (ListView) findViewById(R.id.list_view);
		adapter = new DeviceListAdapter(this);
		listView.setAdapter(adapter);

		ViewTreeObserver vto = listView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Setup runs while listViewTop is 0; storing the measured top keeps later
				// pre-draws from starting more timers.
				if (listViewTop == 0) {
					// 获得listView的顶部位置
					listViewTop = listView.getTop();
					// 可视区域高度
					listViewVisiableHeight = getScreenHeight() - listViewTop;
					timerForAdding = new Timer();
					timerForAdding.schedule(new TimerTask() {
						@Override
						public void run() {
							// Timer tasks run off the main thread, so each tick is forwarded to
							// the handler, which touches the views.
							handler.sendEmptyMessage(1);
						}
					}, 100, 200);

					timeForUpdateStatus = new Timer();
					timeForUpdateStatus.schedule(new TimerTask() {
						public void run() {
							handler.sendEmptyMessage(2);
						};
					}, 0, 600);
				}
				return true;
			}
		});
	}

	@Override
	public void onBatteryReady() {
		data = deviceManager.getEquipmentInformation();
		// Rows of type "1" are titles and use the title height; every other row uses the normal
		// row height.
		for (DeviceBean b : data) {
			if ("1".equals(b.getType())) {
				listViewHeight += adapter.getHeightForTitle();
			} else {
				listViewHeight += adapter.getHeight();
			}
		}
		dividerHeight = UnitUtil.dp2px(getApplicationContext(), 0.5f);
		// Adds one divider per row, so with 20 rows and a 1 px divider the list grows by 20 px.
		listViewHeight += data.size() * dividerHeight;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView
				.getLayoutParams();
		params.height = listViewHeight;
		listView.setLayoutParams(params);
		// 把ListView设置为不可用
		listView.setEnabled(false);

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 has two phases. First it adds one row per tick until the shown height
			// fills the visible area or every row is shown. After that it scrolls 15 px per 10 ms tick. While data is
			// null, ticks are ignored.
			case 1:
				if (isAddingOneByOne) {
					if (data != null) {
						// The adapter's count is the index of the next row not yet shown. The
						// phase ends when the count reaches data.size(), so this read stays in
						// range.
						DeviceBean bean = data.get(adapter.getCount());
						if ("1".equals(bean.getType())) {
							listViewShowHeight += adapter.getHeightForTitle();
						} else {
							listViewShowHeight += adapter.getHeight();
						}
						listViewShowHeight += dividerHeight;
						adapter.add(bean);
						listView.setSelection(adapter.getCount()-1);
						// 当显示高度大于可视区域高度时，不显示动画，直接滚动
						if (listViewShowHeight >= listViewVisiableHeight
								|| adapter.getCount() >= data.size()) {
							// 重新添加ListView
							isAddingOneByOne = false;
							timerForAdding.cancel();
							// Scrolling starts from the part already past the visible area. With
							// 1000 px visible, 1080 px shown and a 1600 px total, scrollY starts
							// at 80 and scrollYEnd is 600.
							scrollY = Math.max(0, listViewShowHeight
									- listViewVisiableHeight);
							scrollYEnd = Math.max(0, listViewHeight
									- listViewVisiableHeight);
							// 启动滚动
							timerForScrolling = new Timer();
							timerForScrolling.schedule(new TimerTask() {
								@Override
								public void run() {
									handler.sendEmptyMessage(1);
								}
							}, 0, 10);
							// Refills the adapter with every row so the full-height list holds all
							// of them for the scroll.
							adapter.clear();
							adapter.addAll(data);
						}
					}
				} else {
					// Each tick adds 15 px. From 80 to past 600 that takes 35 ticks, about 350 ms
					// at 10 ms each.
					if (scrollY <= scrollYEnd) {
						scrollY = scrollY+15;
						listView.scrollTo(0, scrollY);
					}else{
						// Ticks already queued before the cancel can still arrive, so this flag
						// opens the next activity only once.
						if(!isStartNextActivity){
							isStartNextActivity=true;
							timerForScrolling.cancel();
							timeForUpdateStatus.cancel();
							state_tv.setText("完成");
							nextActivity(HardwareTestActivity.class);
							finish();
						}
						
					}
				}
				break;
			case 2:
				hintTV.setText(getHint());
				break;
			default:
				break;
			}
		};
	};

	private String getHint() {
		// Cycles through 0 to 3 dots after the base text; at 600 ms per tick, one cycle takes 2.4
		// s.
		i = i % 4;
		String hint = "";
		switch (i) {
		case 0:
			i++;
			hint = baseText;
			break;
		case 1:
			i++;
			hint = baseText + ".";
			break;
		case 2:
			i++;
			hint = baseText + "..";
			break;
		default:
			i++;
			hint = baseText + "...";
			break;
		}
		return hint;
	}

	/**
	 * 手机信息的上传
	 * 
	 * Brand品牌 Model型号 FrequencyCPU 频率 MemberStorage大小 IMEI
	 */
	private void postDevice(String Brand, String Model, String FrequencyCPU,
			String MemberStorage, String IMEI) {
		// Sends the five device fields; each listener method only calls its super version.
		InterFaceRequestFactory.jMobildPhoneInformation(Brand, Model,
				FrequencyCPU, MemberStorage, IMEI, new OnNetListener() {

					@Override
					public void success(Object result) {
						super.success(result);
					}

					@Override
					public void fail(String obj) {
						super.fail(obj);
					}

					@Override
					public void netDisabled() {
						super.netDisabled();
					}
				}, NetState.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back cancels any timers that were started, so ticks stop before the key is passed on
			// to the default handling.
			if (timerForAdding != null) {
				timerForAdding.cancel();
			}
			if (timeForUpdateStatus != null) {
				timeForUpdateStatus.cancel();
			}
			if (timerForScrolling != null) {
				timerForScrolling.cancel();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (timerForAdding != null) {
			timerForAdding.cancel();
		}
		if (timeForUpdateStatus != null) {
			timeForUpdateStatus.cancel();
		}
		if (timerForScrolling != null) {
			timerForScrolling.cancel();
		}
		// Clears ticks already queued so none runs against destroyed views or starts the next
		// activity after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
