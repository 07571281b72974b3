/*
 * Sets a new password for the phone number and verification code passed in through gotoActivity.
 * Tapping confirm reads both password fields and lets Validate.password check them. It then sends
 * the phone, the MD5 hash of the repeated entry and the code. On success the fields are cleared
 * and the screen closes.
 */
package vellatec.android.baseview.view.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.FDMD5Util;
import vellatec.android.utils.Validate;

public class ResetPasswordActivity extends BaseActivity {

	/**
	 * password and passwordAgain are set only in onClick, just before resetPassword reads
	 * passwordAgain.
	 */
	String password,passwordAgain,phone,authCode;
	EditText passwordET,passwordAgainET;
	
	public static void gotoActivity(Context mContext,String phone,String authCode){
		Intent mIntent=new Intent(mContext,ResetPasswordActivity.class);
		mIntent.putExtra("phone", phone);
		mIntent.putExtra("authCode", authCode);
		mContext.startActivity(mIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		initTitleBar("", R.drawable.back, R.string.reset_password, null, null, R.color.topic);

		phone=getIntent().getStringExtra("phone");
		authCode=getIntent().getStringExtra("authCode");
		init();
	}

	private void init() {

		findViewById(R.id.sure_btn).setOnClickListener(this);
		
		passwordET=(EditText) findViewById(R.id.password_et);
		passwordAgainET=(EditText) findViewById(R.id.password_again_et);
	}

	private void resetPassword() {
		showLoadingDialog();
		// Only passwordAgain is hashed and sent; password is used only for validation. On failure
		// or no network the dialog is hidden and the screen stays open.
		InterFaceRequestFactory.jResetPassword(phone, FDMD5Util.getMD5(passwordAgain), authCode,new OnNetListener() {

			@Override
			public void success(Object obj) {
				super.success(obj);

				passwordET.setText("");
				passwordAgainET.setText("");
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
		}, NetState.class);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sure_btn:
			password=getValue(passwordET);
			passwordAgain=getValue(passwordAgainET);
			// If validation returns false, the method stops here and sends no request.
			if(!Validate.password(this, password, passwordAgain))
				return;
			
			resetPassword();
			break;

		default:
			break;
		}
	}
}
