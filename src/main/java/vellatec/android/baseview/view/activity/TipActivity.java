/*
 * Shows a result screen for one outcome, chosen by the string extra "type". init picks the title
 * bar, icon, texts and button label for that outcome. setData fills the views and routes the
 * button to clickBtn, which branches on the same type. The static activities list holds screens to
 * be closed together: clearActivities finishes each of them after a payment or coupon success, or
 * after a successful activation-progress query. query sends the "card_no" extra to the server and
 * opens the progress result screen, hiding its loading dialog on every callback.
 */
package vellatec.android.baseview.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.customer.CustomerActivity;
import vellatec.android.baseview.view.activity.entrycardactivate.ProgressQueryResultActivity;
import vellatec.android.baseview.view.activity.person.MyOrderActivity;
import vellatec.android.baseview.view.activity.person.MyRepairActivity;
import vellatec.android.entity.NetEntityCardActivatetheProgress;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnClickCallBack;
import vellatec.android.oninterface.OnNetListener;

import java.util.ArrayList;

public class TipActivity extends BaseActivity {

	public static final String TYPE = "type";
	public static final String TYPE_PAY_SUCCESS = "type_pay_success";
	public static final String TYPE_PAY_FAIL = "type_pay_fail";
	public static final String TYPE_PAY_CANNCEL = "type_pay_canncel";
	public static final String TYPE_REPAIRS_IN_PROTECTED = "type_repairs_in_protected";
	public static final String TYPE_REPAIRS_NO_PROTECTED = "type_repairs_no_protected";
	public static final String TYPE_ACTIVATE_SUBMIT_SUCCESS = "type_activate";
	public static final String TYPE_COUPON = "type_coupon";
	/**
	 * Kept so setData and clickBtn can branch on it later. It is null when the extra is absent, in
	 * which case no branch in init matches and no views are filled.
	 */
	String type;
	/** 需要关闭的Activity */
	public static ArrayList<Activity> activities = new ArrayList<Activity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tip);
		init();
	}
	
	
	private void init(){
		type = getIntent().getStringExtra(TYPE);
		// Each comparison puts the constant first, so a null type simply fails every test instead
		// of throwing.
		if (TYPE_COUPON.equals(type)) {
			initTitleBar("", R.drawable.back, R.string.pay_result, null, null, R.color.topic);
			setData(R.drawable.buy_success, "恭喜您，已成功绑定赠品", "支付成功后客服人员会为您审核保单，请耐心等待审核审核结果！", getString(R.string.look_my_order));
			clearActivities();
		}else if(TYPE_PAY_SUCCESS.equals(type)){
			initTitleBar("", R.drawable.back, R.string.pay_result, null, null, R.color.topic);
			setData(R.drawable.buy_success, "恭喜您，已成功支付", "支付成功后客服人员会为您审核保单，请耐心等待审核审核结果！", getString(R.string.look_my_order));
			clearActivities();
		}else if(TYPE_PAY_FAIL.equals(type)){
			initTitleBar("", R.drawable.back, R.string.pay_result, "", R.drawable.contact_customer, R.color.topic);
			setData(R.drawable.question_mark_for_fail, "很遗憾，支付失败", "请重新确认您是否完成支付或 联系客服人员协助您解决！", getString(R.string.repay));
			// Payment fail and cancel add a right-hand customer-service icon to the title bar, and
			// replace the inherited mBack callback so its lable opens CustomerActivity.
			mBack = new OnClickCallBack() {
				
				@Override
				public void lable(View v) {
					nextActivity(CustomerActivity.class);
					
				}
			};
		}else if(TYPE_PAY_CANNCEL.equals(type)){
			initTitleBar("", R.drawable.back, R.string.pay_result, "", R.drawable.contact_customer, R.color.topic);
			setData(R.drawable.question_mark_for_fail, "很遗憾，支付失败", "请重新确认您是否完成支付或 联系客服人员协助您解决！", getString(R.string.repay));
			mBack = new OnClickCallBack() {
				
				@Override
				public void lable(View v) {
					nextActivity(CustomerActivity.class);
					
				}
			};
		}else if(TYPE_REPAIRS_IN_PROTECTED.equals(type)){
			initTitleBar("", R.drawable.back, R.string.online_repairs, null, null, R.color.topic);
			setData(R.drawable.buy_success, "恭喜您，已预约成功", "由于您预约的是在保手机，需要客服人员审核，审核在1个工作日内完成，请耐心等待！", getString(R.string.look_my_repairs_progress));
		}else if(TYPE_REPAIRS_NO_PROTECTED.equals(type)){
			initTitleBar("", R.drawable.back, R.string.online_repairs, null, null, R.color.topic);
			setData(R.drawable.buy_success, "恭喜您，已预约成功", "请在预约时间（2015-01-01）前，将手机送至指定维修网点维修。维修报价以维修网点实际开具价格为准。", getString(R.string.look_my_repairs_progress));
		}else if(TYPE_ACTIVATE_SUBMIT_SUCCESS.equals(type)){
			initTitleBar("", R.drawable.back, R.string.entity_card_activate, null, null, R.color.topic);
			setData(R.drawable.buy_success, "已提交审核", "我们将在一个工作日内为您完成审核，请耐心等待审核结果！", "查看激活进度");
		}
	}
	
	private void setData(int iv,String title,String detail,String btn_text){
		ImageView tip_iv = (ImageView) findViewById(R.id.tip_iv);
		TextView tip_title_tv = (TextView) findViewById(R.id.tip_title_tv);
		TextView tip_detail_tv = (TextView) findViewById(R.id.tip_detail_tv);
		Button btn = (Button) findViewById(R.id.btn);
		tip_iv.setBackgroundResource(iv);
		tip_title_tv.setText(title);
		// The title text is orange for the fail and cancel outcomes and green for every other
		// outcome.
		if(TYPE_PAY_FAIL.equals(type) || TYPE_PAY_CANNCEL.equals(type))
			tip_title_tv.setTextColor(getResources().getColor(R.color.text_orange));
		else
			tip_title_tv.setTextColor(getResources().getColor(R.color.green));
		tip_detail_tv.setText(detail);
		btn.setText(btn_text);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickBtn(v);
			}
		});
	}

	/**
	 * The outcome decides the button: success or coupon opens the order list, fail or cancel
	 * closes this screen, either repair type opens the repair list, and activation runs the
	 * progress query.
	 */
	public void clickBtn(View view) {
		if(TYPE_PAY_SUCCESS.equals(type) || TYPE_COUPON.equals(type))
			nextActivity(MyOrderActivity.class);
		else if(TYPE_PAY_FAIL.equals(type))
			finish();
		else if(TYPE_PAY_CANNCEL.equals(type))
			finish();
		else if(TYPE_REPAIRS_IN_PROTECTED.equals(type) || TYPE_REPAIRS_NO_PROTECTED.equals(type))
			nextActivity(MyRepairActivity.class);
		else if(TYPE_ACTIVATE_SUBMIT_SUCCESS.equals(type)){
			query();
		}
	}
	
	private void query(){
		showLoadingDialog();
		// The response class is passed so the factory can build a
		// NetEntityCardActivatetheProgress, which success then casts obj to.
		InterFaceRequestFactory.jEntityCardActivatetheProgress(getIntent().getStringExtra("card_no"), new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				hideLoadingDialog();
				NetEntityCardActivatetheProgress netEntityCardActivatetheProgress = (NetEntityCardActivatetheProgress)obj;
				Intent intent = new Intent(getApplicationContext(), ProgressQueryResultActivity.class);
				// The extra key is the class's simple name, so the receiving screen must read it
				// with that same key.
				intent.putExtra(NetEntityCardActivatetheProgress.class.getSimpleName(), netEntityCardActivatetheProgress);
				startActivity(intent);
				// Runs after startActivity so the registered screens close behind the new one.
				// This activity itself is finished here only if it is in the list.
				clearActivities();
			}
			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				// On a failure or with no network, only the dialog is hidden, and the user stays
				// on this screen.
				hideLoadingDialog();
			}
			@Override
			public void netDisabled() {
				super.netDisabled();
				hideLoadingDialog();
			}
		}, NetEntityCardActivatetheProgress.class);
		
	}
	
	
	
	/**
	 * Every entry is finished and the list is then emptied, so later calls do not finish stale
	 * references again. An empty list does nothing.
	 */
	private void clearActivities(){
		for (Activity activity : activities)
			activity.finish();
		activities.clear();
	}
	
}
