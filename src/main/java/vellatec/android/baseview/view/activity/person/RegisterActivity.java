/*
 * Registration screen: the user enters a nickname, phone, password twice, an SMS code and an
 * optional invite code. The code button validates the phone, starts a button countdown and
 * requests the code; a failed send cancels the countdown and re-enables the button. An invite code
 * longer than five characters is checked with the server, and a valid coupon is kept in the static
 * SendProduceUtil.couponProduce, which onCreate resets to null. The register button validates the
 * inputs, saves the account and sends the password as an MD5 hash. On success it stores the
 * returned user id and token and replaces this screen with RegisterResultActivity.
 */
package vellatec.android.baseview.view.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseselectCityActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeDetailActivity;
import vellatec.android.baseview.view.dialog.CouponDialog;
import vellatec.android.entity.NetRegistration;
import vellatec.android.entity.NetState;
import vellatec.android.entity.NetVerificAtionTheinvitation;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.FDMD5Util;
import vellatec.android.utils.SendProduceUtil;
import vellatec.android.utils.Validate;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.UserSP;

import java.util.Timer;

/**
 * @Description 注册
 */
public class RegisterActivity extends BaseselectCityActivity {
	EditText nickNameET, phoneNoET, passwordET, passwordAgainET, authCodeET, inviteET;
	Button getAuthCodeBtn;
	int seconds = 60;
	Timer timer;
	/**
	 * Kept as a field so the send-failure callback can cancel the running countdown.
	 */
	CountDownTimer countDownTimer;
	String path, phone, password, passwordAgain, authCode;
	ImageView head;
	TextView inviteTipTv;
	/**
	 * Name of the coupon from the most recent invite code the server accepted.
	 */
	String coupon;
	private void downTime() {
		// Counts 59 seconds in one-second ticks; the label is the remaining time by integer
		// division, e.g. 42300 ms left shows "42秒".
		countDownTimer = new CountDownTimer(59000, 1000) {
		    public void onTick(long millisUntilFinished) {
		        // Disabled again on every tick, so the button stays unusable until onFinish or a
		        // failed send restores it.
		        getAuthCodeBtn.setEnabled(false);
				getAuthCodeBtn.setBackgroundResource(R.drawable.auth_code_gray);
				getAuthCodeBtn.setText(millisUntilFinished / 1000 + "秒");
		    }
		    public void onFinish() {
		    	 // Returns the button to its idle look with empty text so a new code can be
		    	 // requested.
		    	 getAuthCodeBtn.setEnabled(true);
		         getAuthCodeBtn.setBackgroundResource(R.drawable.send_auth_code);
		         getAuthCodeBtn.setText("");
		    }
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTitleBar("", R.drawable.back, R.string.register, null, null, R.color.topic);
		// The coupon holder is static, so it is cleared here so that a coupon from an earlier
		// visit is not offered for this registration.
		SendProduceUtil.couponProduce=null;
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void showTipDialog(){
		// The dialog appears only when a coupon from a valid invite code is stored; cancel sends a
		// broadcast with the given action string, and confirm opens the product detail for the
		// coupon's service type.
		if(SendProduceUtil.couponProduce!=null && SendProduceUtil.couponProduce.getCoupon()!=null)
		CouponDialog.make(getContext(),SendProduceUtil.couponProduce.getCoupon().getCouponname(), new CouponDialog.OnClickCancel() {
			
			@Override
			public void canCel() {
				sendBroadcast(new Intent("vellatec.android.baseview.view.activity.BroadcastReceiver"));
			}
		}, new CouponDialog.OnClickConfirm() {
			
			@Override
			public void conFirm() {
				//跳转至购买页面
				ProductTypeDetailActivity.gotoActivity(getContext(),SendProduceUtil.couponProduce.getCoupon().getServicetypeid());
			}
		});
	}

	private void init() {
		getAuthCodeBtn = (Button) findViewById(R.id.get_auth_code_btn);
		findViewById(R.id.register_btn).setOnClickListener(this);
		getAuthCodeBtn.setOnClickListener(this);
		nickNameET = (EditText) findViewById(R.id.nickname_et);
		
		phoneNoET = (EditText) findViewById(R.id.phone_no_et);
		passwordET = (EditText) findViewById(R.id.password_et);
		passwordAgainET = (EditText) findViewById(R.id.password_again_et);
		authCodeET = (EditText) findViewById(R.id.auth_code_et);
		inviteET= (EditText) findViewById(R.id.invite_et);
		inviteTipTv=(TextView) findViewById(R.id.invite_tip_tv);
		inviteTipTv.setOnClickListener(this);
		head = (ImageView) findViewById(R.id.camero_btn);
		head.setOnClickListener(this);
		inviteET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			// Only the final text is acted on; each edit that leaves six or more characters sends
			// a new check, e.g. typing an 8-character code sends checks at 6, 7 and 8 characters.
			@Override
			public void afterTextChanged(Editable s) {
				
				
				String invitationcode = s.toString();
				
				if(!ValidateUtil.isEmptyString(invitationcode) && invitationcode.length()>5 ){
					checkInvite(invitationcode);
				}
			}
		});
		TextView service_agreement_tv = (TextView) findViewById(R.id.service_agreement_tv);
		service_agreement_tv.setOnClickListener(this);
		service_agreement_tv.setText(Html.fromHtml("<font color=\"#9B9B9B\">*点击下面的注册按钮，即表示您同意</font><font color=\"#47A0DB\">《小伞服务协议》</font><font color=\"#9B9B9B\">。</font>"));
	}
	
	private void checkInvite(String invitationcode){
		InterFaceRequestFactory.jVerificAtionTheinvitationCode(invitationcode, new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				
				NetVerificAtionTheinvitation mNetVerificAtionTheinvitation = (NetVerificAtionTheinvitation) obj;
				// Stores the coupon only when the reply has a coupon with a non-empty id; an
				// invalid code or a failed request leaves any coupon stored earlier unchanged.
				if(mNetVerificAtionTheinvitation!=null && mNetVerificAtionTheinvitation.getCoupon()!=null && !ValidateUtil.isEmptyString(mNetVerificAtionTheinvitation.getCoupon().getCouponid()))
				{
				coupon=mNetVerificAtionTheinvitation.getCoupon().getCouponname();
				SendProduceUtil.couponProduce = mNetVerificAtionTheinvitation;
				}
			}

			@Override
			public void fail(String error_no) {
				super.fail(error_no);
			}

			@Override
			public void netDisabled() {
				super.netDisabled();
			}
		}, NetVerificAtionTheinvitation.class);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.get_auth_code_btn:
			phone = getValue(phoneNoET);
			// The countdown and the code request both start only when Validate.phone accepts the
			// number.
			if (Validate.phone(this, phone)) {
				downTime();
				getAuthCode();
			}
			break;
		case R.id.service_agreement_tv:
			WebViewActivity.gotoActivity(this, "type_service_protocol", null, null);
			break;
		case R.id.camero_btn:
			getPic(true);
			break;
		case R.id.register_btn:
			phone = getValue(phoneNoET);
			password = getValue(passwordET);
			passwordAgain = getValue(passwordAgainET);
			authCode = getValue(authCodeET);
			// The checks short-circuit in order (phone, password pair, code), so later ones do not
			// run once one fails.
			if (Validate.phone(this, phone) && Validate.password(this, password, passwordAgain)
					&& Validate.authCode(this, authCode)) {
				UserSP.getInstance(getContext()).saveAccount(phone);
				// The password is stored only when the remember-password flag is set; otherwise an
				// empty string is stored in its place.
				UserSP.getInstance(getContext()).savePassword(UserSP.getInstance(getContext()).isRemenberPassword() ? password : "");
				// 注册
				register();
			}
			break;
		default:
			break;
		}
	}

	private void register() {
		showLoadingDialog();
		// Nickname and invite code are read from their fields at send time, while phone, password
		// and code come from the values captured when the button was tapped; only the MD5 hash of
		// the password is sent.
		InterFaceRequestFactory.jRegistration(getValue(nickNameET),  
				phone, FDMD5Util.getMD5(password), authCode,inviteET.getText().toString(), new OnNetListener() {
					@Override
					public void success(Object obj) {
						super.success(obj);
						NetRegistration netRegistration = (NetRegistration) obj;
						// The returned user id and access token are stored before moving on, so
						// the next screen starts with them already saved.
						UserSP.getInstance(getApplicationContext()).saveUserID(netRegistration.getUserid());
						UserSP.getInstance(getApplicationContext()).saveAccessToken(netRegistration.getAccess_token());
						toast(R.string.register_success);
						hideLoadingDialog();
						nextActivity(RegisterResultActivity.class);
						// Finishing after starting the result screen keeps the back button from
						// returning to the filled-in form.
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
				}, NetRegistration.class);
	}

	private void getAuthCode() {
		InterFaceRequestFactory.jSendVerificAtionCode(phone, "1", new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				toast(R.string.tip_authcode_send_success);
			}

			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				// A failed send stops the countdown early and puts the button back to its idle
				// look, so the user can retry at once.
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				getAuthCodeBtn.setEnabled(true);
				getAuthCodeBtn.setBackgroundResource(R.drawable.send_auth_code);
				getAuthCodeBtn.setText("");
			}
		}, NetState.class);
	}
}
