/*
 * Menu screen for the tests the user runs by hand. onCreate makes this activity the click listener
 * of six buttons, and onClick maps each button id to one screen. Five tests are opened through
 * their own gotoActivity with that class's TEST constant, while the battery page is opened plainly
 * through nextActivity.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.os.Bundle;
import android.view.View;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;

/**
 * 辅助检测: the tests the user runs by hand (speaker, flash, vibrator, dead pixels, multi-touch)
 * and the battery health page, each opened from its own button.
 */
public class AssistTestActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assist_test);
		initTitleBar("", R.drawable.back, "辅助检测", "", null, R.color.topic);
		findViewById(R.id.assist_audio).setOnClickListener(this);
		findViewById(R.id.assist_light).setOnClickListener(this);
		findViewById(R.id.assist_vibrator).setOnClickListener(this);
		findViewById(R.id.assist_badpoint).setOnClickListener(this);
		findViewById(R.id.assist_multitouch).setOnClickListener(this);
		// All six ids must exist in activity_assist_test, since a missing one makes findViewById
		// return null and this call throws.
		findViewById(R.id.assist_battery).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick runs first so BaseActivity also sees every click; ids not listed below
		// reach default and are ignored.
		switch (v.getId()) {
		case R.id.assist_audio:
			AudioTestActivity.gotoActivity(this, AudioTestActivity.TEST);
			break;
		case R.id.assist_light:
			LightTestActivity.gotoActivity(this, LightTestActivity.TEST);
			break;
		case R.id.assist_vibrator:
			VibratorTestActivity.gotoActivity(this, VibratorTestActivity.TEST);
			break;
		case R.id.assist_badpoint:
			BadPointTestActivity.gotoActivity(this, BadPointTestActivity.TEST);
			break;
		case R.id.assist_multitouch:
			MorePointTouchTestActivity.gotoActivity(this, MorePointTouchTestActivity.TEST);
			break;
		case R.id.assist_battery:
			nextActivity(BatteryHealthActivity.class);
			break;
		default:
			break;
		}
	}
}
