/*
 * Confirmation-and-payment screen for an order: it reads a BuyInfoInputActivity.IntentInfo extra,
 * fills the summary text views, and uses the TYPE extra to pick one of four panels. The ONE_PAY
 * panel fetches the price from the server, TWO_PAY shows a stored total, and the two coupon panels
 * read product data from static fields of SendProduceUtil. Pay clicks commit an order through
 * InterFaceRequestFactory, then pass the returned order numbers to BestPayUtil, PayUtil or
 * WXPayEntryActivity. BestPay outcomes come back as mHandler messages, and each outcome opens
 * TipActivity with a result type. init must set intentInfo and currType before any click is
 * handled.
 */
package vellatec.android.baseview.view.activity.buyyanbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.TipActivity;
import vellatec.android.entity.NetMembersCanenjoythePreferentialInformation;
import vellatec.android.entity.NetOrdeCommit;
import vellatec.android.entity.NetThePriceoftheProducts;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.pay.BestPayUtil;
import vellatec.android.pay.PayUtil;
import vellatec.android.utils.SendProduceUtil;
import vellatec.android.utils.UnitUtil;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.wxapi.WXPayEntryActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class PaySureActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Payment-mode strings sent to the server with each order commit; the success handlers compare
	 * the returned payment mode against them before starting a payment SDK.
	 */
	final public static String PAY_WAY_WEIXIN = "wechat";
	final public static String PAY_WAY_ALIPAY = "alipay";
	final public static String PAY_WAY_BESTPAY = "wing";
	final public static String PAY_WAY_WOPAY = "wo";

	/**
	 * Intent extra key whose value is copied into currType in init; it decides which panel is
	 * shown and which request the pay buttons send.
	 */
	final public static String TYPE = "type";
	final public static String TYPE_ONE_PAY = "type_one_pay";// 正常面板
	final public static String TYPE_TWO_PAY = "type_two_pay";// 金额未付成功面板
	final public static String TYPE_COUPON_PAY = "type_coupon_pay";// 电子卡面板
	final public static String TYPE_ONECOUPON_PAY = "type_onecoupon_pay";// 用券下单面板

	NetMembersCanenjoythePreferentialInformation mfavorable;
	ListView favorableListView;
	/**
	 * Backs MAdapter; it is created empty in init, so the list heights computed there come out as
	 * zero.
	 */
	ArrayList<String> data;
	MAdapter favorableAdapter;
	TextView validityToTV, protectNameTV, priceTV;
	EditText leave_message_et;
	ImageView logoIV;

	LinearLayout payLl;
	TextView payTv;

	/**
	 * Created in onCreate after init; onActivityResult forwards results to it.
	 */
	BestPayUtil mBestPayUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_sure);

		initTitleBar("", R.drawable.back, R.string.sure_and_pay, null, null, R.color.topic);

		init();
		TipActivity.activities.add(this);
		// BestPay outcomes are turned into handler messages: 1 for success, 2 for fail and 3 for
		// cancel, and mHandler opens TipActivity for each.
		mBestPayUtil = new BestPayUtil(PaySureActivity.this, new BestPayUtil.BestPayCallBack() {
			@Override
			public void success() {
				mHandler.obtainMessage(1).sendToTarget();
			}

			@Override
			public void fail() {
				mHandler.obtainMessage(2).sendToTarget();
			}

			@Override
			public void cancel() {
				mHandler.obtainMessage(3).sendToTarget();
			}
		});
	}

	private void init() {
		LinearLayout useFavorableLL = (LinearLayout) findViewById(R.id.use_favorable_ll);
		useFavorableLL.setOnClickListener(this);
		favorableListView = (ListView) findViewById(R.id.list_view);
		data = new ArrayList<String>();
		LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) favorableListView.getLayoutParams();
		// Height is 47dp per row plus a 0.5dp divider between rows, e.g. 3 rows give 3*47dp +
		// 2*0.5dp; with no rows Math.max keeps the divider count at 0 instead of -1, so the height
		// is 0.
		param.height = UnitUtil.dp2px(getApplicationContext(), 47) * data.size()
				+ Math.max(data.size() - 1, 0) * UnitUtil.dp2px(getApplicationContext(), 0.5f);
		favorableListView.setLayoutParams(param);

		LinearLayout favorable_ll = (LinearLayout) findViewById(R.id.favorable_ll);
		ViewGroup.LayoutParams param1 = favorable_ll.getLayoutParams();
		// The container gets the same height so it wraps the list exactly.
		param1.height = UnitUtil.dp2px(getApplicationContext(), 47) * data.size()
				+ Math.max(data.size() - 1, 0) * UnitUtil.dp2px(getApplicationContext(), 0.5f);
		favorable_ll.setLayoutParams(param1);
		favorableListView.setOnItemClickListener(this);

		useFavorableLL.setVisibility(View.VISIBLE);

		// All four rows share onClick below, which dispatches on the view id.
		findViewById(R.id.alipay_pay_ll).setOnClickListener(this);
		findViewById(R.id.weixin_pay_ll).setOnClickListener(this);
		findViewById(R.id.best_pay_ll).setOnClickListener(this);
		findViewById(R.id.wo_pay_ll).setOnClickListener(this);

		customerNameTV = (TextView) findViewById(R.id.customer_name_tv);
		contactPhoneTV = (TextView) findViewById(R.id.contact_phone_tv);
		protectNameTV = (TextView) findViewById(R.id.protect_name_tv);
		priceTV = (TextView) findViewById(R.id.price_tv);
		phoneNameTV = (TextView) findViewById(R.id.phone_name_tv);
		imeiCodeTV = (TextView) findViewById(R.id.imei_code_tv);
		buyDateTV = (TextView) findViewById(R.id.buy_date_tv);
		validityToTV = (TextView) findViewById(R.id.validity_to_tv);
		useFavorableTV = (TextView) findViewById(R.id.use_favorable_tv);
		leave_message_et = (EditText) findViewById(R.id.leave_message_et);
		logoIV = (ImageView) findViewById(R.id.logo_iv);

		payLl = (LinearLayout) findViewById(R.id.pay_ll);
		payTv = (TextView) findViewById(R.id.buy_tv);

		// The launching intent must carry the IntentInfo under the class's simple name as key;
		// every later request and payment reads its fields.
		intentInfo = (BuyInfoInputActivity.IntentInfo) getIntent().getExtras().get(
				BuyInfoInputActivity.IntentInfo.class.getSimpleName());

		ImageLoader.getInstance().displayImage(intentInfo.serviceTypeIcon, logoIV);

		customerNameTV.setText(intentInfo.name);
		contactPhoneTV.setText(intentInfo.phone);
		protectNameTV.setText(intentInfo.serviceTypeName);
		phoneNameTV.setText(new StringBuilder(String.valueOf(intentInfo.brand_name)).append(intentInfo.model_name).toString());
		imeiCodeTV.setText(intentInfo.imei);
		buyDateTV.setText(intentInfo.buyDate);
		// currType stays null if the extra is absent, and then no panel branch runs.
		currType = getIntent().getStringExtra(TYPE);
		if (TYPE_ONE_PAY.equals(currType)) {
			// The price is not known yet; netThePriceoftheProducts stays null until this
			// asynchronous query succeeds.
			queryPrice();
		} else if (TYPE_TWO_PAY.equals(currType)) {
			// The order already exists, so the stored total and validity are shown without a
			// query.
			priceTV.setText("￥" + intentInfo.totalPrice);
			protectNameTV.setText(intentInfo.serviceTypeName);
			validityToTV.setText(intentInfo.validate);
		} else if (TYPE_COUPON_PAY.equals(currType)) {
			// The payment-method rows are replaced by a single buy button, which onClick routes to
			// dianXinPay; SendProduceUtil.couponProduce must be set before this screen opens.
			payLl.setVisibility(View.GONE);
			payTv.setVisibility(View.VISIBLE);
			payTv.setOnClickListener(this);
			priceTV.setText("￥" + SendProduceUtil.couponProduce.getCoupon().getProduct().getPrice());
			protectNameTV.setText(SendProduceUtil.couponProduce.getCoupon().getProduct().getProductname());
			validityToTV.setText(SendProduceUtil.couponProduce.getCoupon().getProduct().getServiceterm());
		} else if (TYPE_ONECOUPON_PAY.equals(currType)) {
			// The buy button stays hidden and the payment-method rows remain; the data comes from
			// SendProduceUtil.oneCoupon, which must already be set.
			payTv.setVisibility(View.GONE);
			payTv.setOnClickListener(this);
			priceTV.setText("￥" + SendProduceUtil.oneCoupon.getContent().getPrice());
			protectNameTV.setText(SendProduceUtil.oneCoupon.getContent().getProductname());
			validityToTV.setText(SendProduceUtil.oneCoupon.getContent().getServiceterm());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The message text is read on every click, before dispatch, so any order request sent from
		// the switch carries the current text.
		intentInfo.leave_message = getValue(leave_message_et);
		switch (v.getId()) {
		case R.id.use_favorable_ll:
			// Each tap toggles the favorable list; its adapter is only created on the first tap.
			LinearLayout favorable_ll = (LinearLayout) findViewById(R.id.favorable_ll);
			if (favorable_ll.getVisibility() == View.GONE) {
				favorable_ll.setVisibility(View.VISIBLE);
			} else {
				favorable_ll.setVisibility(View.GONE);
			}
			if (favorableAdapter == null) {
				favorableAdapter = new MAdapter();
				favorableListView.setAdapter(favorableAdapter);
			}
			break;
		case R.id.weixin_pay_ll:
			intentInfo.leave_message = getValue(leave_message_et);
			// Passes the queried price object, which is null unless a ONE_PAY price query has
			// succeeded.
			WXPayEntryActivity.gotoActivity(this, netThePriceoftheProducts, intentInfo, currType);
			break;
		case R.id.alipay_pay_ll:
			alipay();
			break;
		case R.id.best_pay_ll:
		// The BestPay row and the coupon panel's buy button both lead to dianXinPay, which chooses
		// its request by currType.
		case R.id.buy_tv:
			dianXinPay();
			break;
		default:
			break;
		}
	}

	private void queryPrice() {
		// On success it fills the price, the validity range joined with "--", and the product
		// name. On failure or with no network the screen closes, since the ONE_PAY panel cannot go
		// on without a price.
		showLoadingDialog();
		InterFaceRequestFactory.jThePriceoftheProductsQuery(intentInfo.serviceTypeID, intentInfo.brand_id,
				intentInfo.model_id, intentInfo.buyDate, new OnNetListener() {
					public void success(Object obj) {
						super.success(obj);
						hideLoadingDialog();
						netThePriceoftheProducts = (NetThePriceoftheProducts) obj;
						priceTV.setText(netThePriceoftheProducts.getContent().getPrice());
						validityToTV.setText(netThePriceoftheProducts.getContent().getStartdate() + "--"
								+ netThePriceoftheProducts.getContent().getEnddate());
						protectNameTV.setText(netThePriceoftheProducts.getContent().getProductname());
					}

					public void fail(String error_no) {
						super.fail(error_no);
						hideLoadingDialog();
						finish();
					}

					public void netDisabled() {
						super.netDisabled();
						hideLoadingDialog();
						finish();
					}
				}, NetThePriceoftheProducts.class);
	}

	/**
	 * Commits the order for the current panel type. For ONE_PAY and ONECOUPON it then starts
	 * BestPay with the returned order numbers; TWO_PAY pays its existing order again through BestPay.
	 */
	private void dianXinPay() {
		// The FileNotFoundException catch clears the loading dialog that was shown just before the
		// request.
		try {
			showLoadingDialog();
			if (TYPE_ONECOUPON_PAY.equals(currType)) {
				// The invoice photo is attached only when intentInfo.url is non-empty, the same
				// rule invoice() applies.
				File image = null;
				if (!ValidateUtil.isEmptyString(intentInfo.url)) {
					image = new File(intentInfo.url);
				}
				InterFaceRequestFactory.jOrderCommit(SendProduceUtil.oneCoupon.getContent().getProductid(),
						intentInfo.name, intentInfo.phone, intentInfo.brand_id, intentInfo.model_id, intentInfo.imei,
						intentInfo.buyDate, PAY_WAY_BESTPAY, image, null, intentInfo.leave_message, "1",
						new OnNetListener() {
							@Override
							public void success(Object obj) {
								super.success(obj);
								hideLoadingDialog();
								NetOrdeCommit netOrdeCommit = (NetOrdeCommit) obj;
								// BestPay starts only if the server's returned payment mode
								// matches; in either case the loading dialog has already been
								// hidden.
								if (PAY_WAY_BESTPAY.equals(netOrdeCommit.getPaymentmode())) {
									mBestPayUtil.pay(netOrdeCommit.getProductorderid(),
											netOrdeCommit.getProductorderno(), netOrdeCommit.getSerialnumber(), "1",
											SendProduceUtil.oneCoupon.getContent().getProductname(),
											SendProduceUtil.oneCoupon.getContent().getPrice(),
											SendProduceUtil.oneCoupon.getContent().getPrice(), "");
									hideLoadingDialog();
								}
								// The one-coupon data is cleared after any successful commit,
								// whether or not payment was started.
								SendProduceUtil.oneCoupon = null;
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
						}, NetOrdeCommit.class);

			} else if (TYPE_COUPON_PAY.equals(currType)) {
				File image = null;
				if (!ValidateUtil.isEmptyString(intentInfo.url)) {
					image = new File(intentInfo.url);
				}
				// This commit carries the coupon id and starts no payment; success clears
				// couponProduce and posts message 4, which opens TipActivity with "type_coupon".
				InterFaceRequestFactory.jOrderCommit(SendProduceUtil.couponProduce.getCoupon().getProduct()
						.getProductid(), intentInfo.name, intentInfo.phone, intentInfo.brand_id, intentInfo.model_id,
						intentInfo.imei, intentInfo.buyDate, PAY_WAY_BESTPAY, image, SendProduceUtil.couponProduce
								.getCoupon().getCouponid(), intentInfo.leave_message, "1", new OnNetListener() {
							@Override
							public void success(Object obj) {
								super.success(obj);
								hideLoadingDialog();
								SendProduceUtil.couponProduce = null;
								mHandler.obtainMessage(4).sendToTarget();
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
						}, NetOrdeCommit.class);
			} else if (TYPE_ONE_PAY.equals(currType)) {
				// Depends on netThePriceoftheProducts having been set by queryPrice; the same
				// object supplies the name and price passed to BestPay.
				InterFaceRequestFactory.jOrderCommit(netThePriceoftheProducts.getContent().getProductid(),
						intentInfo.name, intentInfo.phone, intentInfo.brand_id, intentInfo.model_id, intentInfo.imei,
						intentInfo.buyDate, PAY_WAY_BESTPAY, invoice(), null, intentInfo.leave_message, "1",
						new OnNetListener() {
							@Override
							public void success(Object obj) {
								super.success(obj);
								hideLoadingDialog();
								NetOrdeCommit netOrdeCommit = (vellatec.android.entity.NetOrdeCommit) obj;
								if (PAY_WAY_BESTPAY.equals(netOrdeCommit.getPaymentmode())) {
									mBestPayUtil.pay(netOrdeCommit.getProductorderid(),
											netOrdeCommit.getProductorderno(), netOrdeCommit.getSerialnumber(), "1",
											netThePriceoftheProducts.getContent().getProductname(), netThePriceoftheProducts
													.getContent().getPrice(), netThePriceoftheProducts.getContent()
													.getPrice(), "");
									hideLoadingDialog();
								}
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
						}, NetOrdeCommit.class);
			} else if (TYPE_TWO_PAY.equals(currType)) {
				// Re-pays the existing order identified by intentInfo.orderId; BestPay starts
				// without checking the returned payment mode and uses the stored totalPrice.
				InterFaceRequestFactory.jFailstoPaytheProductOrdertoPay(PAY_WAY_BESTPAY, null, intentInfo.orderId,
						new OnNetListener() {
							@Override
							public void success(Object obj) {
								super.success(obj);
								hideLoadingDialog();
								final NetOrdeCommit netOrdeCommit = (NetOrdeCommit) obj;
								mBestPayUtil.pay(netOrdeCommit.getProductorderid(), netOrdeCommit.getProductorderno(),
										netOrdeCommit.getSerialnumber(), "1", intentInfo.serviceTypeName,
										intentInfo.totalPrice, intentInfo.totalPrice, "");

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
						}, NetOrdeCommit.class);
			}
		} catch (FileNotFoundException e) {
			hideLoadingDialog();
			e.printStackTrace();
		}
	}

	/** The invoice photo taken on the buy-date screen, or null when there is none. */
	private File invoice() {
		return ValidateUtil.isEmptyString(intentInfo.url) ? null : new File(intentInfo.url);
	}

	private void getFavorableData() {
		InterFaceRequestFactory.jMembersCanenjoythePreferentialInformation(new OnNetListener() {
			public void success(Object obj) {
				super.success(obj);
				mfavorable = (NetMembersCanenjoythePreferentialInformation) obj;
			}

			public void fail(String error_no) {
				super.fail(error_no);
			}

			public void netDisabled() {
				super.netDisabled();
			}
		}, NetMembersCanenjoythePreferentialInformation.class);
	}

	/**
	 * Shows each string in data in an item_use_favorable row; getItem returns null, so row content
	 * comes from data by position.
	 */
	class MAdapter extends BaseAdapter {

		public MAdapter() {
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates a row only when no recycled view is given; recycled rows just get their
				// title text replaced.
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_use_favorable, null);
			}
			TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			ImageView view = (ImageView) convertView.findViewById(R.id.select_iv);
			title_tv.setText(data.get(position));
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long arg3) {

	}

	TextView customerNameTV;
	TextView contactPhoneTV;
	TextView phoneNameTV;
	TextView imeiCodeTV;
	TextView buyDateTV;
	TextView useFavorableTV;

	/**
	 * Set in init from the launching intent and read by every pay path.
	 */
	BuyInfoInputActivity.IntentInfo intentInfo;

	/**
	 * Set only when queryPrice succeeds; it stays null for the other panel types.
	 */
	NetThePriceoftheProducts netThePriceoftheProducts;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is forwarded to mBestPayUtil, after the superclass has handled it.
		mBestPayUtil.onActivityResult(requestCode, resultCode, data);
	}

	private void alipay() {
		// Only the ONE_PAY and TWO_PAY panels have an Alipay request; for any other type the
		// dialog is simply hidden again.
		try {
			showLoadingDialog();
			if (TYPE_ONE_PAY.equals(currType)) {

				InterFaceRequestFactory.jOrderCommit(netThePriceoftheProducts.getContent().getProductid(),
						intentInfo.name, intentInfo.phone, intentInfo.brand_id, intentInfo.model_id, intentInfo.imei,
						intentInfo.buyDate, PAY_WAY_ALIPAY, invoice(), null, intentInfo.leave_message, "1",
						new OnNetListener() {
							@Override
							public void success(Object obj) {
								super.success(obj);
								hideLoadingDialog();
								NetOrdeCommit netOrdeCommit = (vellatec.android.entity.NetOrdeCommit) obj;
								// PayUtil starts only if the server echoes the Alipay mode; its
								// callback opens TipActivity with a success or fail type based on
								// stat.
								if (PAY_WAY_ALIPAY.equals(netOrdeCommit.getPaymentmode())) {
									PayUtil util = new PayUtil(PaySureActivity.this, new PayUtil.CallBack() {
										@Override
										public void complete(boolean stat) {
											Intent intent = new Intent(getApplicationContext(), TipActivity.class);
											if (stat) {
												intent.putExtra("type", "type_pay_success");
											} else {
												intent.putExtra("type", "type_pay_fail");
											}
											startActivity(intent);
										}
									});
									// Pays with the order number and the queried price; the
									// product name is passed as both of the last two arguments.
									util.pay(netOrdeCommit.getProductorderno(), netThePriceoftheProducts.getContent()
											.getPrice(), netThePriceoftheProducts.getContent().getProductname(),
											netThePriceoftheProducts.getContent().getProductname());
								}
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
						}, NetOrdeCommit.class);

			} else if (TYPE_TWO_PAY.equals(currType)) {
				// The literal is equal to PAY_WAY_ALIPAY; the stored totalPrice and service name
				// are used because no price is queried for this panel.
				InterFaceRequestFactory.jFailstoPaytheProductOrdertoPay("alipay", null, intentInfo.orderId,
						new OnNetListener() {
							@Override
							public void success(Object obj) {
								super.success(obj);
								hideLoadingDialog();
								final NetOrdeCommit netOrdeCommit = (NetOrdeCommit) obj;
								PayUtil payUtil = new PayUtil(PaySureActivity.this, new PayUtil.CallBack() {
									@Override
									public void complete(boolean stat) {
										Intent intent = new Intent(getApplicationContext(), TipActivity.class);
										if (stat) {
											intent.putExtra("type", "type_pay_success");
										} else {
											intent.putExtra("type", "type_pay_fail");
										}
										startActivity(intent);
									}
								});
								payUtil.pay(netOrdeCommit.getProductorderno(), intentInfo.totalPrice,
										intentInfo.serviceTypeName, intentInfo.serviceTypeName);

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
						}, NetOrdeCommit.class);
			} else {
				hideLoadingDialog();
			}
		} catch (FileNotFoundException e) {
			hideLoadingDialog();
			e.printStackTrace();
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * TipActivity is started on that thread. Message 1 maps to success, 2 to fail, 3 to cancel and
	 * 4 to the coupon result.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				System.out.println("TYPE_PAY_SUCCESS");
				Intent intent = new Intent(getApplicationContext(), TipActivity.class);
				intent.putExtra("type", "type_pay_success");
				PaySureActivity.this.startActivity(intent);
				break;
			case 2:
				Intent intent1 = new Intent(getApplicationContext(), TipActivity.class);
				intent1.putExtra("type", "type_pay_fail");
				PaySureActivity.this.startActivity(intent1);
				break;
			case 3:
				Intent intent2 = new Intent(getApplicationContext(), TipActivity.class);
				intent2.putExtra("type", "type_pay_canncel");
				PaySureActivity.this.startActivity(intent2);
				break;
			case 4:
				Intent intent3 = new Intent(getApplicationContext(), TipActivity.class);
				intent3.putExtra("type", "type_coupon");
				PaySureActivity.this.startActivity(intent3);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Holds the TYPE extra read in init; dianXinPay, alipay and the WeChat call use it to pick a
	 * request.
	 */
	String currType;

}
