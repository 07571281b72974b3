/*
 * Drives the personal-centre screen of a host Activity. The constructor looks up the header views,
 * registers this object as click listener on every menu row and hands the three tip TextViews to
 * TipUtil. The host must call onResume, which runs setDate to fill the header from UserSP:
 * nickname, contact way and a rounded avatar when logged in, or a default picture and a login
 * prompt otherwise. onClick maps each row id to a target screen, gating some rows behind
 * PermissionUtil.checkPermission. onDestry drops the Activity reference.
 */
package vellatec.android.baseview.view.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.BackupActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.customer.CustomerActivity;
import vellatec.android.baseview.view.activity.entrycardactivate.EntryCardActivateActivity;
import vellatec.android.baseview.view.activity.onlinerepair.SelectthemeshActivity;
import vellatec.android.utils.BitmapUtil;
import vellatec.android.utils.PermissionUtil;
import vellatec.android.utils.TipUtil;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.UserSP;

public class PersonCentreController implements View.OnClickListener {
	/**
	 * Host activity whose content view must already hold every id looked up in init; it is set to
	 * null by onDestry, so the controller must not be used after that.
	 */
	Activity mActivity;
	TextView nameTV, phoneTV;
	ImageView headIV;
	LinearLayout logOutLL;
	TextView tip_my_order,tip_my_message,tip_favorable_info;
	public PersonCentreController(Activity mActivity) {
		this.mActivity = mActivity;
		// Runs in the constructor, so the controller must be built after the host's
		// setContentView, otherwise findViewById returns null and the listener calls fail.
		init();
	}

	private void init() {
		mActivity.findViewById(R.id.person_info_ll).setOnClickListener(this);
		mActivity.findViewById(R.id.my_order_ll).setOnClickListener(this);
		mActivity.findViewById(R.id.backup_ll).setOnClickListener(this);
		mActivity.findViewById(R.id.net_dot_query_ll).setOnClickListener(this);
		mActivity.findViewById(R.id.entity_card_activate_ll).setOnClickListener(this);
		mActivity.findViewById(R.id.intelligence_customer_ll).setOnClickListener(this);
		mActivity.findViewById(R.id.my_message_ll).setOnClickListener(this);
		mActivity.findViewById(R.id.newness_recommend_ll).setOnClickListener(this);
		mActivity.findViewById(R.id.favorable_info_ll).setOnClickListener(this);
		mActivity.findViewById(R.id.config_ll).setOnClickListener(this);
		mActivity.findViewById(R.id.my_protect_ll).setOnClickListener(this);
		nameTV = (TextView) mActivity.findViewById(R.id.name_tv);
		phoneTV = (TextView) mActivity.findViewById(R.id.phone_tv);
		headIV = (ImageView) mActivity.findViewById(R.id.head_iv);
		tip_my_order = (TextView) mActivity.findViewById(R.id.tip_my_order);
		tip_my_message = (TextView) mActivity.findViewById(R.id.tip_my_message);
		tip_favorable_info = (TextView) mActivity.findViewById(R.id.tip_favorable_info);
		
		// Hands the three tip views to TipUtil once, right after they are looked up.
		TipUtil.init(tip_my_order,tip_my_message,tip_favorable_info);
	}

	public void onResume() {
		// Runs on every resume so that changes made on other screens, such as a new nickname or
		// avatar, appear when the user returns here.
		setDate();
	}

	private void setDate() {
		if (UserSP.getInstance(mActivity).isLogin()) {
			// With an empty nickname the contact way moves up into the name line and the phone
			// line is blanked, so the name line is not left empty.
			if(ValidateUtil.isEmptyString(UserSP.getInstance(mActivity).getNickName())){
				nameTV.setText(UserSP.getInstance(mActivity).getContactWay());
				phoneTV.setText("");
			}else{
			nameTV.setText(UserSP.getInstance(mActivity).getNickName());
			phoneTV.setText(UserSP.getInstance(mActivity).getContactWay());
			}
			
			// The avatar loads asynchronously; only the completion callback acts, replacing the
			// loaded image with a round-cornered copy, while failure and cancel leave whatever the
			// loader shows.
			ImageLoader.getInstance().displayImage(UserSP.getInstance(mActivity).getUserHead(), headIV,
		            new ImageLoadingListener() {
		              @Override
		              public void onLoadingStarted(String imageUri, View view) {
		              }
		              @Override
		              public void onLoadingFailed(String imageUri, View view,
		                  FailReason failReason) {
		              }
		              @Override
		              public void onLoadingComplete(String imageUri, View view,
		                  Bitmap bitmap) {
		            	  // Guards against a completed load that delivers no bitmap.
		            	  if (bitmap != null)
						   headIV.setImageBitmap(BitmapUtil.createRoundCornerBitmap(
									bitmap, R.color.bg, 1));
		              }
		              @Override
		              public void onLoadingCancelled(String imageUri, View view) {
		              }
		            });
		} else {
			// Resets the avatar explicitly, since headIV may still show a previous user's picture
			// from an earlier resume.
			headIV.setImageResource(R.drawable.head1);
			nameTV.setText("请登录");
			phoneTV.setText("");
		}
	}

	/**
	 * Starts the given activity with a plain intent that carries no extras.
	 */
	public void nextActivity(Class clazz) {
		Intent intent = new Intent(mActivity, clazz);
		mActivity.startActivity(intent);
	}

	/**
	 * @Description 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Rows for personal info, policies, orders, messages and likes open only when
		// PermissionUtil.checkPermission returns true and otherwise do nothing; backup, outlet
		// query, card activation, customer service, recommendations and settings open directly.
		switch (v.getId()) {
		case R.id.person_info_ll:
			//个人信息
			if (PermissionUtil.checkPermission(mActivity)) nextActivity(PersonInfoActivity.class);
			break;
		case R.id.my_protect_ll:
			//我的保单
			if (PermissionUtil.checkPermission(mActivity)) nextActivity(MyProtectActivity.class);
			break;
		case R.id.my_order_ll:
			//我的订单
			if (PermissionUtil.checkPermission(mActivity)) nextActivity(MyOrderActivity.class);
			break;
		case R.id.backup_ll:
			nextActivity(BackupActivity.class);
			//备份
			break;
		case R.id.net_dot_query_ll:
			//网点查询
			nextActivity(SelectthemeshActivity.class);
			break;
		case R.id.entity_card_activate_ll:
			//实体卡激活
			nextActivity(EntryCardActivateActivity.class);
			break;
		case R.id.intelligence_customer_ll:
			//智能客服
			nextActivity(CustomerActivity.class);
			break;
		case R.id.my_message_ll:
			//我的消息
			if (PermissionUtil.checkPermission(mActivity)) nextActivity(MyMessageActivity.class);
			break;
		case R.id.newness_recommend_ll:
			// Recommendations open in WebViewActivity, selected by the "type_recommend" key with
			// null for the two remaining arguments.
			WebViewActivity.gotoActivity(mActivity, "type_recommend", null, null);
			//最新推荐
			break;
		case R.id.favorable_info_ll:
			//我的点赞
			if (PermissionUtil.checkPermission(mActivity)) WebViewActivity.gotoActivity(mActivity, "type_my_favorable", null, null);
			break;
		case R.id.config_ll:
			nextActivity(PersonCentreActivity.class);
			//设置: 个人中心(关于我们、退出登录)
			break;
		}
	}

	public void onDestry() {
		// Releases the host activity so this controller no longer holds it after the screen is
		// destroyed.
		mActivity = null;
	}
}
