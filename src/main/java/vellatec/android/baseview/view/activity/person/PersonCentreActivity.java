/*
 * Personal-centre menu screen. init binds the menu rows, and onResume refreshes both the
 * message-bell icon and the user header each time the screen is shown. This lets changes made on
 * other screens, such as a new nickname or new messages, appear on return. Most menu rows open
 * their screen only after PermissionUtil.checkPermission passes, while the about row opens
 * unconditionally. Logging out clears the stored user data held in UserSP.
 */
package vellatec.android.baseview.view.activity.person;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.utils.BitmapUtil;
import vellatec.android.utils.PermissionUtil;
import vellatec.android.utils.TipUtil;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.UserSP;

public class PersonCentreActivity extends BaseActivity{
	LinearLayout logOutLL;
	TextView nameTV;
	ImageView headIV;
	Activity mActivity;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_person_centre);
		initTitleBar("", R.drawable.back, R.string.my_small_umbrella, "", null, R.color.topic);
		init();
	}
	
	private void init() {
		findViewById(R.id.person_info_ll).setOnClickListener(this);
		findViewById(R.id.my_protect_ll).setOnClickListener(this);
		findViewById(R.id.my_repairs_ll).setOnClickListener(this);
		findViewById(R.id.my_order_ll).setOnClickListener(this);
		findViewById(R.id.often_device_ll).setOnClickListener(this);
		findViewById(R.id.my_favorable_ll).setOnClickListener(this);
		findViewById(R.id.about_yichuang_ll).setOnClickListener(this);
		findViewById(R.id.my_comment_ll).setOnClickListener(this);
		logOutLL=(LinearLayout) findViewById(R.id.log_out_ll);
		nameTV=(TextView) findViewById(R.id.name_tv);
		headIV=(ImageView) findViewById(R.id.head_iv);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// TipUtil.isHaveMessage is a shared flag read on each resume; true shows the red bell
		// icon.
		if(TipUtil.isHaveMessage){
			setlableImabe(R.drawable.bell_red);
		}else{
			setlableImabe(R.drawable.bell);
		}
		setDate();
	}
	/**
	 * When logged in, this shows the log-out row and registers its click listener only then, so
	 * the row cannot be tapped while hidden. An empty nickname shows a not-set placeholder. The
	 * avatar is cropped with rounded corners once loaded. When logged out, the log-out row is
	 * removed from the layout.
	 */
	private void setDate() {
		if(UserSP.getInstance(getApplicationContext()).isLogin()){
			logOutLL.setVisibility(View.VISIBLE);
			logOutLL.setOnClickListener(this);
			if(ValidateUtil.isEmptyString(UserSP.getInstance(this).getNickName()))
			{
				nameTV.setText("未设置");
			}else{
				nameTV.setText(UserSP.getInstance(this).getNickName());
			}
			ImageLoader.getInstance().displayImage(UserSP.getInstance(this).getUserHead(), headIV,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}
				
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				}
				
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap bmp) {
					if(bmp!=null){
						// Replaces the image the loader has just displayed with a rounded-corner
						// copy of the same bitmap.
						headIV.setImageBitmap(BitmapUtil.createRoundCornerBitmap(bmp, R.color.bg, 1));
					}
				}
				
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
			});
		}else{
			logOutLL.setVisibility(View.GONE);
		}
	}
	/**
	 * Tapping the title-bar label opens the message list, under the same permission gate as the
	 * menu rows.
	 */
	@Override
	public void lable(View v) {
		super.lable(v);
		if(PermissionUtil.checkPermission(getApplicationContext())){
			nextActivity(MyMessageActivity.class);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.person_info_ll:
			if(PermissionUtil.checkPermission(getApplicationContext())){
				nextActivity(PersonInfoActivity.class);
			}
			break;
		case R.id.my_protect_ll:
			if(PermissionUtil.checkPermission(getApplicationContext())){
				nextActivity(MyProtectActivity.class);
			}
			break;
		case R.id.my_repairs_ll:
			if(PermissionUtil.checkPermission(getApplicationContext())){
				nextActivity(MyRepairActivity.class);
			}
			break;
		case R.id.my_order_ll:
			if(PermissionUtil.checkPermission(getApplicationContext())){
				nextActivity(MyOrderActivity.class);
			}
			break;
		case R.id.often_device_ll:
			if(PermissionUtil.checkPermission(getApplicationContext())){
				nextActivity(MyDeviceActivity.class);
			}
			break;
		case R.id.my_favorable_ll:
			if(PermissionUtil.checkPermission(getApplicationContext())){
				WebViewActivity.gotoActivity(this,"type_my_favorable",null,null);
			}
			break;
		case R.id.my_comment_ll:
			if(PermissionUtil.checkPermission(getApplicationContext())){
				nextActivity(MyCommentListActivity.class);
			}
			break;
		// The about page is the only row that skips the permission check.
		case R.id.about_yichuang_ll:
			nextActivity(AboutUsActivity.class);
			break;
		case R.id.log_out_ll:
			// Clears the stored user data first, so any later check of login state reports logged
			// out. The views are then reset to the guest state.
			UserSP.getInstance(getApplicationContext()).clear();
			finish();
			v.setVisibility(View.GONE);
			nameTV.setText("游客");
			headIV.setImageDrawable(null);
			finish();
			break;
		default:
			break;
		}
	}
}
