/*
 * Post-registration screen. In onCreate it sets up the layout and title, then shows the coupon
 * dialog if SendProduceUtil.couponProduce holds a coupon stored during registration from a valid
 * invite code. Confirming opens ProductTypeDetailActivity for that coupon's service type, and
 * cancelling only closes the dialog.
 */
package vellatec.android.baseview.view.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import vellatec.android.R;
import vellatec.android.baseview.BaseselectCityActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeDetailActivity;
import vellatec.android.baseview.view.dialog.CouponDialog;
import vellatec.android.utils.SendProduceUtil;

/**
 * @Description 注册
 */
public class RegisterResultActivity extends BaseselectCityActivity {
	EditText xiaosan_id_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_result);
		initTitleBar("", R.drawable.back, R.string.register, null, null,
				R.color.topic);
		findViewById(R.id.build_xiaosan_id_btn).setOnClickListener(
				mOnClickListener);
		xiaosan_id_et = (EditText) findViewById(R.id.xiaosan_id_et);
		// Called from onCreate, so the dialog is offered each time this activity is created while
		// a coupon is stored.
		showTipDialog();
	}

	/**
	 * The switch has only a default branch, so a click on the button leaves the screen as it is.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				break;
			}
		}
	};
	
	public void showTipDialog(){
		// Shown only when a coupon is stored; unlike the register screen's version, cancel sends
		// no broadcast.
		if(SendProduceUtil.couponProduce!=null && SendProduceUtil.couponProduce.getCoupon()!=null)
		CouponDialog.make(getContext(),SendProduceUtil.couponProduce.getCoupon().getCouponname(), new CouponDialog.OnClickCancel() {
			
			@Override
			public void canCel() {
				
			}
		}, new CouponDialog.OnClickConfirm() {
			
			@Override
			public void conFirm() {
				ProductTypeDetailActivity.gotoActivity(getContext(), SendProduceUtil.couponProduce.getCoupon().getServicetypeid());
			}
		});
	}
}
