/*
 * Runs a password-recovery flow: the user enters a phone number, asks for a verification code,
 * then submits the code. A successful check moves the user on to ResetPasswordActivity. Asking for
 * a code also starts a 60-second countdown on the request button. A java.util.Timer thread
 * decrements the shared seconds field, and the main-thread handler redraws the button and restores
 * it at zero. onDestroy stops both the timer and any queued handler messages.
 */
package vellatec.android.baseview.view.activity.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.Validate;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends BaseActivity {
	
	EditText phoneNoET;
	EditText authCodeET;
	
	String phone;
	String authCode;
	Button getAuthCodeBtn;
	/**
	 * Countdown value shared by two threads: the timer thread decrements it, and the handler
	 * displays it and resets it to 60 once it reaches zero.
	 */
	int seconds = 60;
	Timer countdownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initTitleBar("", R.drawable.back, R.string.forget_password1, null, null, R.color.topic);
		init();
	}

	private void init() {
		findViewById(R.id.reset_password_btn).setOnClickListener(this);
		
		getAuthCodeBtn = (Button) findViewById(R.id.get_auth_code_btn);
		getAuthCodeBtn.setOnClickListener(this);
		phoneNoET = (EditText) findViewById(R.id.phone_no_et);
		authCodeET = (EditText) findViewById(R.id.auth_code_et);
	}
	
	private void sendCode() {
		showLoadingDialog();
		InterFaceRequestFactory.jSendVerificAtionCode(phone, "2", new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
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
		},NetState.class);
	}
	
	private void checkCode() {
		showLoadingDialog();
		InterFaceRequestFactory.jVerificAtionCode(phone, "2", authCode, new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				// The phone number and code that passed verification are handed on to the reset
				// screen before this activity finishes.
				ResetPasswordActivity.gotoActivity(getContext(), phone, authCode);
				hideLoadingDialog();
				finish();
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
		},NetState.class);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reset_password_btn:
			phone = getValue(phoneNoET);
			if (Validate.phone(this, phone)) {
				authCode = getValue(authCodeET);
				if (Validate.authCode(this, authCode)) {
					checkCode();
				}
			}
			break;
		case R.id.get_auth_code_btn:
			phone = getValue(phoneNoET);
			if (Validate.phone(this, phone)) {
				sendCode();
				// The button stays disabled for the whole countdown, so a new code request is
				// possible only after the handler re-enables it at zero.
				getAuthCodeBtn.setEnabled(false);
				getAuthCodeBtn.setBackgroundResource(R.drawable.auth_code_gray);
				getAuthCodeBtn.setText(seconds + "秒");
				final Timer timer = new Timer();
				countdownTimer = timer;
				// With a first delay of 0 and a period of 1000 ms, the first tick runs at once:
				// the label set just above reads "60秒" and then becomes "59秒". After 60 ticks
				// seconds hits 0 and the timer cancels itself.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						seconds--;
						if (seconds == 0) {
							timer.cancel();
						}
						// The TimerTask runs off the main thread, so the button update is posted
						// through the handler; the callback ignores the message code.
						handler.sendEmptyMessage(11);
					}
				}, 0, 1000);
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// Drops any tick already queued, so the callback cannot touch the button after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Built during field initialisation on the activity's thread, so its callbacks run on the main
	 * looper. Resetting seconds to 60 at zero lets the next request start a full countdown.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			getAuthCodeBtn.setText(seconds+"秒");
			if (seconds == 0) {
				getAuthCodeBtn.setEnabled(true);
				getAuthCodeBtn.setBackgroundResource(R.drawable.auth_code);
				getAuthCodeBtn.setText("");
				seconds = 60;
			}
			return false;
		}
	});
}
