/*
 * Runs the flashlight check as three screens in one activity, chosen by the type extra: an
 * instruction screen, a pass screen and a fail screen. Pressing start on the instruction or pass
 * screen shows a dialog asking whether the light came on. At the same moment a background thread
 * lights the camera torch for about a second. The dialog answer overwrites type and redraws the
 * same activity through refreshView, which also reports the outcome to the server. On the fail
 * screen the same button opens online repair instead.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.dialog.TitleAlertDialog;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

public class LightTestActivity extends BaseActivity {
	public static final String TYPE_KEY = "type";
	public static final String GOOD = "good";
	public static final String BAD = "bad";
	public static final String TEST = "test";
	/**
	 * Current screen, TEST, GOOD or BAD. It is read from the launch intent and later overwritten
	 * by the dialog answer.
	 */
	String type;
	LinearLayout bg;
	LinearLayout resultLl;
	ImageView hintIv;
	ImageView resultIv;
	TextView resultTv;
	TextView titleTv;
	TextView contentTv;
	Button startBtn;
	/**
	 * Camera held only while the torch thread runs. It is guarded by the activity's monitor and
	 * reset to null after release.
	 */
	Camera camera=null;
	
	/**
	 * mContext must be an Activity, because it is cast before startActivity. CLEAR_TOP clears the
	 * activities above an existing instance of this screen instead of stacking a new one on top.
	 */
	public static void gotoActivity(Context mContext, String type) {
		Intent intent = new Intent(mContext, LightTestActivity.class);
		intent.putExtra(TYPE_KEY, type);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) mContext).startActivity(intent);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.start_btn:
				// Only the fail screen leads to repair; in every other state the button runs the
				// check again.
				if (BAD.equals(type)) {
					nextActivity(OnlineRepairActivity.class);
				} else {
					// The dialog is shown before the thread starts, so the question is on screen
					// while the user watches for the flash.
					showTipDialog();
					testLight();
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_badpoint_test);
		initTitleBar("",R.drawable.back,R.string.light_test, "", null, R.color.topic);
		// A missing extra gives null, which refreshView draws as the fail screen.
		type = getIntent().getStringExtra(TYPE_KEY);
		initView();
		refreshView();
	}

	private void initView() {
		bg = (LinearLayout) findViewById(R.id.bg);
		hintIv = (ImageView) findViewById(R.id.hint_iv);
		resultLl = (LinearLayout) findViewById(R.id.result_ll);
		resultIv = (ImageView) findViewById(R.id.result_iv);
		resultTv = (TextView) findViewById(R.id.result_tv);
		titleTv = (TextView) findViewById(R.id.title_tv);
		contentTv = (TextView) findViewById(R.id.content_tv);
		startBtn = (Button) findViewById(R.id.start_btn);
		startBtn.setOnClickListener(mOnClickListener);
	}

	private void refreshView() {
		// TEST shows the hint image. GOOD, and any other value including null, show the result
		// block with the result icon selected or unselected.
		if (TEST.equals(type)) {
			hintIv.setVisibility(View.VISIBLE);
			resultLl.setVisibility(View.GONE);
			titleTv.setVisibility(View.GONE);
			startBtn.setText(getString(R.string.start_test));
			startBtn.setBackgroundResource(R.drawable.next_button);
			contentTv.setText(getString(R.string.hint_light_test));
			hintIv.setImageResource(R.drawable.icon_light_hint);
			bg.setBackgroundResource(R.drawable.bg_blue_shadow);
		} else if (GOOD.equals(type)) {
			hintIv.setVisibility(View.GONE);
			resultLl.setVisibility(View.VISIBLE);
			startBtn.setText(getString(R.string.restart_test));
			startBtn.setBackgroundResource(R.drawable.next_button);
			resultIv.setSelected(true);
			resultTv.setText(getString(R.string.hint_light_test_good));
			resultTv.setTextColor(getResources().getColor(R.color.green));
			bg.setBackgroundResource(R.drawable.bg_blue_shadow);
			// Reports a pass with "1" in this argument slot; the reply is not inspected here.
			InterFaceRequestFactory.jAssistTest(
					DeviceManager.getDeviceNo(), "", "", "",
					"1", "", "",new OnNetListener() {
					},
					NetState.class);
		} else {
			hintIv.setVisibility(View.GONE);
			resultLl.setVisibility(View.VISIBLE);
			startBtn.setText(getString(R.string.online_repairs));
			startBtn.setBackgroundResource(R.drawable.red_btn_bg);
			resultIv.setSelected(false);
			resultTv.setText(getString(R.string.hint_light_test_bad));
			resultTv.setTextColor(getResources().getColor(R.color.text_orange));
			bg.setBackgroundResource(R.drawable.bg_red_shadow);
			// Same call as the pass branch, with "2" in that slot for a failure.
			InterFaceRequestFactory.jAssistTest(
					DeviceManager.getDeviceNo(), "", "", "",
					"2", "", "",new OnNetListener() {
					},
					NetState.class);
		}
	}

	private void showTipDialog() {
		TitleAlertDialog.make(getContext(), getString(R.string.dialog_light_title), getString(R.string.dialog_light_content),
				getString(R.string.no), getString(R.string.yes), new TitleAlertDialog.OnClickCancel() {

					@Override
					public void canCel() {
						// The "no" button counts as a failed check and "yes" below as a pass. Each
						// redraws this screen without restarting the activity.
						type = BAD;
						refreshView();
					}
					
				}, new TitleAlertDialog.OnClickConfirm() {
					
					@Override
					public void conFirm() {
						type = GOOD;
						refreshView();
					}
				});
	}
	private void testLight(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Locking on the activity keeps two quick taps from using the camera at once. A
				// second thread waits until the first has released the camera.
				synchronized (LightTestActivity.this) {
				// Releases any camera left from an earlier run before opening a new one.
				if(camera!=null){
					camera.stopPreview();
					camera.release();
					camera=null;
				}
				// Torch mode is set after preview starts, held for 1000 ms, then switched off.
				camera=Camera.open();
				camera.startPreview();
				Camera.Parameters parameter = camera.getParameters();
				parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameter);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				parameter = camera.getParameters();
				parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameter);
				// Stopping and releasing frees the camera for later opens. Nulling it lets the
				// next run skip the release step.
				camera.stopPreview();
				camera.release();
				camera=null;
				}
			}
		}).start();
	}

}
