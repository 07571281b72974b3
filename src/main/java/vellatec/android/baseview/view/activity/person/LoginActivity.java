/*
 * Sign-in screen for phone and password, plus QQ, WeChat and Weibo login through UMengLoginUtil.
 * The fields are filled from UserSP, and the remember toggle decides whether the entered password
 * is stored. A phone login sends the MD5 of the password through InterFaceRequestFactory.jLogin. A
 * platform login goes through mDataListener, which calls thirdLogin with the platform uid,
 * nickname and avatar. Both paths end the same way on success: store the returned user info in
 * UserSP, finish, show a toast and request the person info.
 */
package vellatec.android.baseview.view.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import vellatec.android.R;
import vellatec.android.baseview.BaseselectCityActivity;
import vellatec.android.entity.NetLogin;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.FDMD5Util;
import vellatec.android.utils.GetPersonInfoUtil;
import vellatec.android.utils.UMengLoginUtil;
import vellatec.android.utils.Validate;
import vellatec.android.utils.sp.UserSP;

import java.util.Map;

public class LoginActivity extends BaseselectCityActivity {

	EditText phoneNoET;
	EditText passwordET;
	Button loginBtn;
	
	String phone;
	String password;
	TextView remember_password_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		initTitleBar("", R.drawable.back, R.string.login, "注册",R.drawable.icon_more, R.color.topic);
		init();
	}
	
	private void init(){
		findViewById(R.id.qq_ll).setOnClickListener(this);
		findViewById(R.id.weibo_ll).setOnClickListener(this);
		findViewById(R.id.weixin_ll).setOnClickListener(this);
		
		loginBtn = (Button) findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);
		
		findViewById(R.id.forget_password_tv).setOnClickListener(this);
		remember_password_tv = (TextView) findViewById(R.id.remember_password_tv);
		remember_password_tv.setOnClickListener(this);
		
		phoneNoET = (EditText) findViewById(R.id.phone_no_et);
		passwordET = (EditText) findViewById(R.id.password_et);
	
		
		DebugUtil.d( "UserSP.getInstance(getContext()).getAccount()"+UserSP.getInstance(getContext()).getAccount());
		// Fills in the last saved account and password; the password is empty unless it was stored
		// while remember was on.
		phoneNoET.setText(UserSP.getInstance(getContext()).getAccount());
		passwordET.setText(UserSP.getInstance(getContext()).getPassword());
		remember_password_tv.setSelected(UserSP.getInstance(getContext()).isRemenberPassword());

	}
	
	@Override
	public void lable(View v) {
		super.lable(v);
		nextActivity(RegisterActivity.class);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login_btn:
			phone = phoneNoET.getText().toString();
			password = passwordET.getText().toString();
			if (Validate.phone(this, phone)) {
				if (Validate.password(this, password)) {
					// The account is stored before the request, so it persists even if the login
					// fails.
					UserSP.getInstance(getContext()).saveAccount(phone);
					if(UserSP.getInstance(getContext()).isRemenberPassword()){
						UserSP.getInstance(getContext()).savePassword(password);
					}else{
						// With remember off, a previously stored password is overwritten with an
						// empty one.
						UserSP.getInstance(getContext()).savePassword("");
					}
					
					DebugUtil.d( "UserSP.getInstance(getContext()).saveAccount(phone)"+UserSP.getInstance(getContext()).getAccount());
					
					login();
				}
			}
			break;

		case R.id.forget_password_tv:
			nextActivity(ForgetPasswordActivity.class);
			break;
		case R.id.remember_password_tv:
			// The toggle is written to UserSP right away; the login branch reads the flag back
			// from there, not from the view.
			v.setSelected(v.isSelected()?false:true);
			UserSP.getInstance(getContext()).saveRemenberPassword(v.isSelected()?"yes":"no");
			break;
		case R.id.qq_ll:
			System.out.println("qq");
			v.setEnabled(false);
			qq();
			// The view is disabled only until qq() returns.
			v.setEnabled(true);
			break;
		case R.id.weibo_ll:
			System.out.println("weibo");
			showLoadingDialog();
			weibo();
			// The loading dialog is shown and hidden within this same click, around the weibo()
			// call.
			hideLoadingDialog();
			v.setEnabled(true);
			break;
		case R.id.weixin_ll:
			System.out.println("weixin");
			v.setEnabled(false);
			weixin();
			v.setEnabled(true);
			break;
			
		}
	}
	
	private void login(){
		showLoadingDialog();
		// The button stays disabled while the request runs; each of the three callbacks re-enables
		// it.
		loginBtn.setEnabled(false);
		// Only the MD5 digest of the password is sent.
		InterFaceRequestFactory.jLogin(phone, FDMD5Util.getMD5(password), new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				NetLogin netLogin = (NetLogin) obj;
				// The permission type is turned into a string by concatenating it with an empty
				// string.
				UserSP.getInstance(getApplicationContext()).saveUserInfo(netLogin.getUserid(),netLogin.getNickname(),netLogin.getHeadportrait(),netLogin.getAccess_token(),netLogin.getPermission_type()+"");
				finish();
				toast(R.string.login_success);
				loginBtn.setEnabled(true);
				hideLoadingDialog();
				GetPersonInfoUtil.getPersonInfo(LoginActivity.this,null);
			}
			
			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				loginBtn.setEnabled(true);
				hideLoadingDialog();
			}
			
			@Override
			public void netDisabled() {
				super.netDisabled();
				loginBtn.setEnabled(true);
				hideLoadingDialog();
			}
			
		}, NetLogin.class);
	}
	
	private void thirdLogin(String tag,String nickName,String head,String from){
		showLoadingDialog();
		InterFaceRequestFactory.jThethirPartyLogging(tag, nickName, head, from, new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				NetLogin netLogin = (NetLogin) obj;
				UserSP.getInstance(getApplicationContext()).saveUserInfo(netLogin.getUserid(),netLogin.getNickname(),netLogin.getHeadportrait(),netLogin.getAccess_token(),netLogin.getPermission_type()+"");
				finish();
				toast(R.string.login_success); 
				hideLoadingDialog();
				GetPersonInfoUtil.getPersonInfo(LoginActivity.this,null);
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
			
		}, NetLogin.class);
	}
	
	/**
	 * A single listener serves all three platforms, which pass it to UMengLoginUtil before each
	 * login; onStart does nothing.
	 */
	UMengLoginUtil.DataListener mDataListener = new UMengLoginUtil.DataListener() {
		
		@Override
		public void onStart(SHARE_MEDIA platform) {
			
		}
		
		@Override
		public void onComplete(SHARE_MEDIA platform, String uid, int statusCode,
				Map<String, Object> info) {
			// Any result other than status 200 with a non-null info map is ignored, and no request
			// is made.
			if (statusCode == 200 && info != null) {
				// Each platform uses its own keys for nickname and avatar URL, and each gets a
				// different source code for thirdLogin: QQ "2", WeChat "1", Weibo "3".
				if(platform==SHARE_MEDIA.QQ){
					String nickName = (String) info.get("screen_name");
					String headurl = (String) info.get("profile_image_url");
					thirdLogin(uid,nickName,headurl,"2");
				}else if(platform==SHARE_MEDIA.WEIXIN){
					String nickName = (String) info.get("nickname");
					String headurl = (String) info.get("headimgurl");
					thirdLogin(uid,nickName,headurl,"1");
				}else if(platform==SHARE_MEDIA.SINA){
					String nickName = (String) info.get("screen_name");
					String headurl = (String) info.get("profile_image_url");
					System.out.println( "screen_name"+nickName+"headurl"+headurl);
					thirdLogin(uid,nickName,headurl,"3");
				}
			}
		}
	};
	
	/**
	 * 微信登录
	 */
	private void weixin(){
		// The listener is set before login starts, so this activity receives the result of this
		// call.
		UMengLoginUtil.getInstance(getContext()).setDataListener(mDataListener);
		UMengLoginUtil.getInstance(getContext()).login(SHARE_MEDIA.WEIXIN);
	}
	
	/**
	 * 微博登录
	 */
	private void weibo(){
		UMengLoginUtil.getInstance(getContext()).setDataListener(mDataListener);
		UMengLoginUtil.getInstance(getContext()).login(SHARE_MEDIA.SINA);
	}
	
	/**
	 * qq登录
	 */
	private void qq(){
		UMengLoginUtil.getInstance(getContext()).setDataListener(mDataListener);
		UMengLoginUtil.getInstance(getContext()).login(SHARE_MEDIA.QQ);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is forwarded to UMengLoginUtil, whatever its request code.
		UMengLoginUtil.getInstance(getContext()).onActivityResult(requestCode, resultCode, data);
	}
}
