/*
 * Displays one order and offers payment when the order is unpaid. gotoActivity passes the order id
 * as the "orderid" extra, and onCreate reads it and binds the views. onResume then calls
 * getNetData, so the order is fetched again every time the screen returns to the foreground, for
 * example after coming back from the payment screen. A successful fetch stores the response and
 * calls refreshView, which fills the views and keeps content. The pay button reads content to
 * build the payment request.
 */
package vellatec.android.baseview.view.activity.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.buyyanbao.BuyInfoInputActivity;
import vellatec.android.baseview.view.activity.buyyanbao.PaySureActivity;
import vellatec.android.entity.NetOrderDetails;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.TextViewUtil;
import vellatec.android.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity{
	private String orderid;
	TextView orderNoTV;
	TextView orderDateTV;
	TextView statusTV;
	ImageView logoIV;
	TextView protectNameTV;
	TextView phoneNameTV;
	TextView priceTV;
	TextView imeiCodeTV;
	TextView buyDaterTV;
	TextView validityToTV;
	Button invoiceBTN;
	TextView customerNameTV;
	TextView contactWayTV;
	TextView currProgressTV;
	TextView useActivateCardTV;
	TextView submitOrderTV;
	TextView waitGiveRepairTV;
	TextView overGetDeviceTV;		
	TextView verifyPassTV;
	TextView overWorkOrderTV;
	Button payBtn;
	
	
	NetOrderDetails mNetOrderDetails;
	/**
	 * Content of the last rendered response; it is set only by refreshView and read by the pay
	 * click.
	 */
	NetOrderDetails.Content content;
	/**
	 * Static launcher. Callers use it so the extra key matches what onCreate reads.
	 */
	public static void gotoActivity(Context mContext,String orderid){
		Intent intent = new Intent(mContext, OrderDetailActivity.class);
		intent.putExtra("orderid", orderid);
		mContext.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_order_detail);
		initTitleBar("", R.drawable.back, R.string.order_detail, null, null, R.color.topic);
		orderid = getIntent().getStringExtra("orderid");
		init();
	}
	@Override
	protected void onResume() {
		super.onResume();
		//页面请求数据
		getNetData();
	}
	/**
	 * 页面请求数据
	 */
	private void getNetData(){
		showLoadingDialog();
		InterFaceRequestFactory.jOrderDetails(orderid, new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				mNetOrderDetails = (NetOrderDetails) obj;
				hideLoadingDialog();
				refreshView();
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
		},NetOrderDetails.class);
	}
	/**
	 * 刷新页面
	 */
	private void refreshView() {
		// A null response or null content leaves every view unchanged.
		if(mNetOrderDetails==null||mNetOrderDetails.getContent()==null){
			
		}else{
			content = mNetOrderDetails.getContent();
			orderNoTV.setText(content.getProductorderno());
			orderDateTV.setText(content.getOrderdate());
			ImageLoader.getInstance().displayImage(content.getServicetypeico(), logoIV);
			protectNameTV.setText(content.getProductordername());
			// Brand and model are joined with no separator, for example "A" and "B" show as "AB".
			phoneNameTV.setText(content.getBrand()+content.getModel());
			priceTV.setText(content.getTotalprice());
			imeiCodeTV.setText(content.getImei());
			buyDaterTV.setText(content.getBuydate());
			validityToTV.setText(content.getValiddate());
			displayInvoice(content.getBuyinvoice());
			customerNameTV.setText(content.getName());
			contactWayTV.setText(content.getNumber());
			// The progress text and the status colour both come from the pay status and review
			// status pair.
			currProgressTV.setText(TextViewUtil.getTextbyorderStatus(content.getPaystatus(),content.getReviewstatus()));
			TextViewUtil.changeColorbyorderStatus(getContext(), statusTV, content.getPaystatus(),content.getReviewstatus());
			// The card number is written only when non-empty, so the layout's default text stays
			// otherwise.
			if(!ValidateUtil.isEmptyString(content.getCardno())){
				useActivateCardTV.setText(content.getCardno());
			}
			// The three step labels are passed with indices 0, 1 and 2, so TextViewUtil can style
			// each step by its position for the current statuses.
			List<TextView> name = new ArrayList<TextView>();
			name.add(submitOrderTV);
			name.add(waitGiveRepairTV);
			name.add(overGetDeviceTV);
			for (int i = 0; i < name.size(); i++) {
				TextView text = name.get(i);
				TextViewUtil.setOrderProcedureText(getContext(), text, content.getPaystatus(),content.getReviewstatus(), i);
			}
			// Payment is offered only for pay status "0"; any other value, including null, hides
			// the button while keeping its space in the layout.
			if("0".equals(content.getPaystatus())){
				payBtn.setVisibility(View.VISIBLE);
			}else{
				payBtn.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Loads the invoice image with no target view, then puts the bitmap on the invoice button as
	 * its background and clears the button text. The callback compares the loaded URI with the
	 * requested one before applying it, so a result for a different URL is ignored. An empty URL
	 * does nothing, and the button keeps its default look.
	 */
	private void displayInvoice(String url){
		if(!ValidateUtil.isEmptyString(url)){
			final String imageUrl = url;
			ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
					
				}
				
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					
				}
				
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap bmp) {
					if(bmp!=null&&arg0.equals(imageUrl)){
						invoiceBTN.setBackground(new BitmapDrawable(bmp));
						invoiceBTN.setText("");
					}
				}
				
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
			});
			
		}
	}
	
	private void init() {
		orderNoTV=(TextView) findViewById(R.id.order_no_tv);
		orderDateTV=(TextView) findViewById(R.id.order_date_tv);
		statusTV=(TextView) findViewById(R.id.status_tv);
		logoIV=(ImageView) findViewById(R.id.logo_iv);
		protectNameTV=(TextView) findViewById(R.id.protect_name_tv);
		phoneNameTV=(TextView) findViewById(R.id.phone_name_tv);
		priceTV=(TextView) findViewById(R.id.price_tv);
		imeiCodeTV=(TextView) findViewById(R.id.imei_code_tv);
		buyDaterTV=(TextView) findViewById(R.id.buy_date_tv);
		validityToTV=(TextView) findViewById(R.id.validity_to_tv);
		invoiceBTN=(Button) findViewById(R.id.invoice_btn);
		customerNameTV=(TextView) findViewById(R.id.customer_name_tv);
		contactWayTV=(TextView) findViewById(R.id.contact_way_tv);
		currProgressTV=(TextView) findViewById(R.id.curr_progress_tv);
		useActivateCardTV=(TextView) findViewById(R.id.use_activate_card_tv);
		submitOrderTV=(TextView) findViewById(R.id.submit_order_tv);
		waitGiveRepairTV=(TextView) findViewById(R.id.wait_give_repair_tv);
		overGetDeviceTV=(TextView) findViewById(R.id.over_get_device_tv);
		payBtn=(Button) findViewById(R.id.pay_btn);
		payBtn.setOnClickListener(this);
		findViewById(R.id.use_activate_card_ll).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pay_btn:
			// Copies the order's device, customer and pricing fields into the payment request.
			// Brand and model ids are left empty because only their names are available here.
			BuyInfoInputActivity.IntentInfo intentInfo = new BuyInfoInputActivity.IntentInfo();
			intentInfo.brand_id="";
			intentInfo.brand_name=content.getBrand();
			intentInfo.model_id="";
			intentInfo.model_name=content.getModel();
			intentInfo.buyDate=content.getBuydate();
			intentInfo.imei=content.getImei();
			intentInfo.name=content.getName();
			intentInfo.phone=content.getNumber();
			intentInfo.serviceTypeID=content.getServicetypeid();
			intentInfo.serviceTypeIcon=content.getServicetypeico();
			intentInfo.serviceTypeName=content.getServicetypename();
			intentInfo.url=content.getBuyinvoice();
			intentInfo.orderId = content.getProductorderid();
			intentInfo.totalPrice = content.getTotalprice();
			intentInfo.validate=content.getValiddate();
			Intent intent = new Intent(getApplicationContext(), PaySureActivity.class);
			intent.putExtra("type","type_two_pay");
			// The request is keyed by IntentInfo's simple class name, so PaySureActivity must read
			// it with the same key. Passing it through putExtra requires IntentInfo to be
			// Serializable or Parcelable.
			intent.putExtra(BuyInfoInputActivity.IntentInfo.class.getSimpleName(), intentInfo);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
