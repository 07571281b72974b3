/*
 * Runs the vibrator check as a small state machine driven by the type extra. TEST shows the
 * instructions, while GOOD and BAD show the outcome. In TEST or GOOD, pressing the button vibrates
 * the phone and asks whether the vibration was felt. The answer sets type to GOOD or BAD and
 * redraws the screen, and every redraw into a result state reports that result to the server. In
 * BAD the button opens online repair instead.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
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

public class VibratorTestActivity extends BaseActivity {
	public final static String TYPE_KEY = "type";
	public final static String GOOD = "good";
	public final static String BAD = "bad";
	public final static String TEST = "test";
	LinearLayout bg;
	ImageView hintIv;
	TextView titleTv, contentTv;
	LinearLayout resultLl;
	ImageView resultIv;
	TextView resultTv;
	Button startBtn;
	String type;

	public static void gotoActivity(Context mContext, String type) {
		Intent intent = new Intent(mContext, VibratorTestActivity.class);
		intent.putExtra(TYPE_KEY, type);
		// mContext must be an Activity, because it is cast before the activity is started.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) mContext).startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_badpoint_test);
		initTitleBar("", R.drawable.back, R.string.vibrator_test, "", null,
				R.color.topic);
		// type must be set before refreshView. Any value other than TEST or GOOD, including null,
		// is drawn as the bad result.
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
		if (TEST.equals(type)) {
			hintIv.setVisibility(View.VISIBLE);
			resultLl.setVisibility(View.GONE);
			titleTv.setVisibility(View.GONE);
			startBtn.setText(getString(R.string.start_test));
			startBtn.setBackgroundResource(R.drawable.next_button);
			contentTv.setText(getString(R.string.hint_vibrator_test));
			hintIv.setImageResource(R.drawable.icon_vibrator_hint);
			bg.setBackgroundResource(R.drawable.bg_blue_shadow);
		} else {
			if (GOOD.equals(type)) {
				hintIv.setVisibility(View.GONE);
				resultLl.setVisibility(View.VISIBLE);
				startBtn.setText(getString(R.string.restart_test));
				startBtn.setBackgroundResource(R.drawable.next_button);
				resultIv.setSelected(true);
				resultTv.setText(getString(R.string.hint_vibrator_test_good));
				resultTv.setTextColor(getResources()
						.getColor(R.color.green));
				bg.setBackgroundResource(R.drawable.bg_blue_shadow);
				// The outcome is reported as "1" for good and "2" for bad, with the other fields
				// left empty. The listener overrides nothing, so the base listener handles the
				// response. Each refresh into a result state sends another report.
				InterFaceRequestFactory.jAssistTest(DeviceManager.getDeviceNo(), "", "", "", "", "", "1", new OnNetListener() {
				}, NetState.class);
			} else {
				hintIv.setVisibility(View.GONE);
				resultLl.setVisibility(View.VISIBLE);
				startBtn.setText(getString(R.string.online_repairs));
				startBtn.setBackgroundResource(R.drawable.red_btn_bg);
				resultIv.setSelected(false);
				resultTv.setText(getString(R.string.hint_vibrator_test_bad));
				resultTv.setTextColor(getResources().getColor(
						R.color.text_orange));
				bg.setBackgroundResource(R.drawable.bg_red_shadow);
				InterFaceRequestFactory.jAssistTest(DeviceManager.getDeviceNo(), "", "", "", "", "", "2", new OnNetListener() {
				}, NetState.class);
			}
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.start_btn:
				// Only BAD leads to repair. TEST and the GOOD restart both vibrate again and ask
				// the question.
				if (BAD.equals(type)) {
					nextActivity(OnlineRepairActivity.class);
				} else {
					testVirbrate();
					// vibrate returns at once, so the dialog appears while the phone is still
					// vibrating.
					showTipDialog();
				}
				break;
			default:
				break;
			}
		}
	};

	private void showTipDialog() {
		TitleAlertDialog.make(getContext(),
				getString(R.string.dialog_vibrator_title),
				getString(R.string.dialog_vibrator_content),
				getString(R.string.no), getString(R.string.yes),
				new TitleAlertDialog.OnClickCancel() {
					@Override
					public void canCel() {
						// The "no" answer means the vibration was not felt, so the screen switches
						// to the bad result. The "yes" answer below switches to the good result.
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

	private void testVirbrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Vibrates for 900 ms. Vibrator.vibrate needs the VIBRATE permission.
		long time = 900;
		vibrator.vibrate(time);
	}
}
