/*
 * Shows the closing notice of an online repair booking and sends the user onward. gotoActivity
 * packs the prompt, date and type extras, and onCreate reads them back so that initView can pick
 * one of three messages. The check button, the title-bar back view and the hardware back key all
 * send the same broadcast action. Only the check button also opens MyRepairActivity.
 */
package vellatec.android.baseview.view.activity.onlinerepair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseOnlineRepairActivity;
import vellatec.android.baseview.view.activity.person.MyRepairActivity;

public class AppointmentomptActivity extends BaseOnlineRepairActivity {

	private TextView tv_message, tv_alter;
	private Button bt_Checkrepairdistance;
	private String prompt;
	private String date;
	private String type;

	/**
	 * The extra keys ("Prompt", "Date", "type") must match the ones onCreate reads; a mismatched
	 * key leaves that field null.
	 */
	public static void gotoActivity(Context mContext, String prompt,
			String date, String type) {
		Intent mIntent = new Intent(mContext, AppointmentomptActivity.class);
		mIntent.putExtra("Prompt", prompt);
		mIntent.putExtra("Date", date);
		mIntent.putExtra("type", type);
		mContext.startActivity(mIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_appointmentompt);
		super.onCreate(savedInstanceState);
		initTitleBar(null, R.drawable.back, "在线报修", null, null, null);
		prompt = getIntent().getStringExtra("Prompt");
		date = getIntent().getStringExtra("Date");
		type=getIntent().getStringExtra("type");
		initView();
	}

	private void initView() {
		bt_Checkrepairdistance = (Button) findViewById(R.id.bt_Checkrepairdistance);
		bt_Checkrepairdistance.setOnClickListener(this);
		tv_message = (TextView) findViewById(R.id.tv_message);
		// Type "1" takes priority over prompt and shows the on-site visit message with the date.
		// Otherwise, prompt "1" shows the warranty review notice. Any other prompt, including
		// null, asks the user to bring the phone to the outlet before the date.
		if("1".equals(type))
			tv_message.setText("工程师将在预约日期(" + date + ")上门为您维修！");
		else 
			tv_message
				.setText("1".equals(prompt) ? "由于您预约的是在保手机，所以需要客服人员审核，审核将在1个工作日内完成，请耐心等待"
						: "请在预约日期(" + date + ")前将手机送至指定维修网点维修。维修报价以网点实际开具价格为准。");

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_Checkrepairdistance:
			// The broadcast is sent before MyRepairActivity is started.
			sendBroadcast(new Intent("vellatec.android.baseview.view.activity.BaseOnlineRepairActivityBroadcastReceiver"));
			startActivity(new Intent(this, MyRepairActivity.class));
			break;
		case R.id.tv_back:
			sendBroadcast(new Intent("vellatec.android.baseview.view.activity.BaseOnlineRepairActivityBroadcastReceiver"));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			sendBroadcast(new Intent("vellatec.android.baseview.view.activity.BaseOnlineRepairActivityBroadcastReceiver"));
			break;
		}
		// Back is consumed, so it never reaches the default handling; other keys go to the base class.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
