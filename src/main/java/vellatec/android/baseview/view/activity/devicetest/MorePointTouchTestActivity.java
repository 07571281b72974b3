/*
 * Front screen of the multi-touch check, drawing one of three states chosen by the type extra:
 * instructions, pass or fail. From instructions or pass, the button opens
 * MorePointTouchTestingActivity. That activity measures touches and comes back here through
 * gotoActivity with GOOD or BAD. From fail, the button opens online repair. Showing a pass or fail
 * result also reports it to the server.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

public class MorePointTouchTestActivity extends BaseActivity{
		public static final String TYPE_KEY ="type";
		public static final String GOOD ="good";
		public static final String BAD ="bad";
		public static final String TEST ="test";
		/**
		 * TEST, GOOD or BAD from the launch intent; any other value, null included, draws the fail
		 * state.
		 */
		String type;
		LinearLayout bg;
		LinearLayout resultLl;
		ImageView resultIv;
		TextView resultTv;
		TextView titleTv;
		TextView contentTv;
		Button startBtn;
		/**
		 * mContext must be an Activity, because it is cast before startActivity. CLEAR_TOP lets
		 * the testing screen's return clear the activities above an existing instance of this
		 * screen, rather than stacking another copy.
		 */
		public static void gotoActivity(Context mContext, String type){
			Intent intent = new Intent(mContext,MorePointTouchTestActivity.class);
			intent.putExtra(TYPE_KEY, type);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((Activity) mContext).startActivity(intent);
		}
		private View.OnClickListener mOnClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.start_btn:
					// Only the fail state leads to repair; instructions and pass both start a
					// fresh touch run.
					if(BAD.equals(type)){
						nextActivity(OnlineRepairActivity.class);
					}else{
						nextActivity(MorePointTouchTestingActivity.class);
					}
					break;
				}
			}	
		};
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_morepoint_touch_test);
			initTitleBar("",R.drawable.back, R.string.more_point_touch , "", null, R.color.topic);
			type=getIntent().getStringExtra(TYPE_KEY);
			initView();
			refreshView();
		}
		
		private void initView(){
			bg = (LinearLayout) findViewById(R.id.bg);
			resultLl = (LinearLayout) findViewById(R.id.result_ll);
			resultIv = (ImageView) findViewById(R.id.result_iv);
			resultTv = (TextView) findViewById(R.id.result_tv);
			titleTv = (TextView) findViewById(R.id.title_tv);
			contentTv = (TextView) findViewById(R.id.content_tv);
			startBtn = (Button) findViewById(R.id.start_btn);
			startBtn.setOnClickListener(mOnClickListener);
		}
		private void refreshView(){
			// Instructions hide the result block and title. Pass and fail show both with the same
			// title text and differ in icon selection, colours, content text and button.
			if(TEST.equals(type)){
				resultLl.setVisibility(View.GONE);
				titleTv.setVisibility(View.GONE);
				startBtn.setText(getString(R.string.start_test));
				startBtn.setBackgroundResource(R.drawable.next_button);
				contentTv.setText(getString(R.string.hint_badpoint_test));
				bg.setBackgroundResource(R.drawable.bg_blue_shadow);
			}else if(GOOD.equals(type)){
				resultLl.setVisibility(View.VISIBLE);
				titleTv.setVisibility(View.VISIBLE);
				titleTv.setText(getString(R.string.more_point_touch_teach_title));
				startBtn.setText(getString(R.string.restart_test));
				startBtn.setBackgroundResource(R.drawable.next_button);
				contentTv.setText(getString(R.string.more_point_touch_teach_content));
				resultIv.setSelected(true);
				resultTv.setText(getString(R.string.hint_more_point_touch_good));
				resultTv.setTextColor(getResources().getColor(R.color.green));
				bg.setBackgroundResource(R.drawable.bg_blue_shadow);
				// A pass is reported with "1" in the fourth argument and a fail below with "2";
				// neither reply is handled here.
				InterFaceRequestFactory.jAssistTest(
						DeviceManager.getDeviceNo(), "", "", "1", "", "", "",new OnNetListener() {
						}, NetState.class);
			}else{
				resultLl.setVisibility(View.VISIBLE);
				titleTv.setVisibility(View.VISIBLE);
				titleTv.setText(getString(R.string.more_point_touch_teach_title));
				startBtn.setText(getString(R.string.online_repairs));
				startBtn.setBackgroundResource(R.drawable.red_btn_bg);
				contentTv.setText(getString(R.string.more_point_touch_bad_content));
				resultIv.setSelected(false);
				resultTv.setText(getString(R.string.hint_more_point_touch_bad));
				resultTv.setTextColor(getResources().getColor(R.color.text_orange));
				InterFaceRequestFactory.jAssistTest(
						DeviceManager.getDeviceNo(), "", "", "2", "", "", "",new OnNetListener() {
						}, NetState.class);
				bg.setBackgroundResource(R.drawable.bg_red_shadow);
			}
		}
		
}
