/*
 * Times a multi-touch session and turns the number of distinct touch points into a pass or fail. A
 * 5000 ms timer starts on create. The view's startTest cancels the timer and endTest restarts it
 * at 1000 ms, so the run ends one second after the last lift, or after five seconds with no touch.
 * testFinish stores the count in TestReportMenager and sends the result back to
 * MorePointTouchTestActivity.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.os.Bundle;
import android.os.Handler;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.customview.MorePointTouchView;
import vellatec.android.entity.TestReportMenager;

public class MorePointTouchTestingActivity extends BaseActivity{
	static final int TIME = 5000;
	static final int TOUCH_TIME = 1000;
	/**
	 * A pass needs more points than this: 4 touch points give GOOD, 3 give BAD.
	 */
	static final int MIN_TOUCH_COUNT = 3;
	MorePointTouchView mainLl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setKeepScreenOn();
		setContentView(R.layout.activity_morepoint_touch_testing);
		mainLl = (MorePointTouchView) findViewById(R.id.main_ll);
		mainLl.setTestListener(mTestListener);
		mHandler.postDelayed(mRunnable, TIME);
	}
	
	TestListener mTestListener = new TestListener() {
		
		@Override
		public void startTest() {
			mHandler.removeCallbacks(mRunnable);
		}
		
		@Override
		public void endTest() {
			mHandler.postDelayed(mRunnable, TOUCH_TIME);
		}
	};
	
	/**
	 * Created with the activity on the main thread, so mRunnable runs on the UI thread.
	 */
	Handler mHandler = new Handler();
	Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			testFinish();
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending finish so testFinish cannot open a new screen after this one is gone.
		mHandler.removeCallbacks(mRunnable);
		mainLl.clearPointMap();
	}
	
	private void testFinish(){
		TestReportMenager.setTestTouchPoint(true);
		if(mainLl.getPointMap().keySet()!=null){
			TestReportMenager.setTouchPointCount(mainLl.getPointMap().keySet().size());
		}else{
			TestReportMenager.setTouchPointCount(0);
		}
		String type;
		if (TestReportMenager.getTouchPointCount() > MIN_TOUCH_COUNT){
			type = MorePointTouchTestActivity.GOOD;
		} else{
			type = MorePointTouchTestActivity.BAD;
		}
		
		MorePointTouchTestActivity.gotoActivity(this, type);
		finish();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Any loss of window focus ends the run without recording a result.
		if(!hasFocus)
			finish();
	}

}
