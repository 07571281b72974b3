/*
 * Shows a service product's detail pages and leads on to the purchase or binding input screen, in
 * one of three modes chosen by the TYPE extra. In TYPE_BUY mode the whole product arrives in the
 * intent and is shown at once. In TYPE_ACTIVATE and TYPE_COUPON modes only an id is known, so
 * getDetail fetches the product and fills the same fields. Those fields (id, name, icon, max day)
 * are what the buy button and the title bar's label action pass to BuyInfoInputActivity. A failed
 * or impossible fetch closes the screen.
 */
package vellatec.android.baseview.view.activity.buyyanbao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.customview.ProductTypeDetailPicViewPager;
import vellatec.android.baseview.customview.ProductTypeDetailViewPager;
import vellatec.android.baseview.view.activity.TipActivity;
import vellatec.android.entity.NetServiceCategoryDetails;
import vellatec.android.entity.NetTheListofProducts;
import vellatec.android.entity.NetVerificationEntityCard;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.PermissionUtil;
import vellatec.android.utils.UMengShareUtil;

public class ProductTypeDetailActivity extends BaseActivity{

	TextView buy_tv;

	String currType	, servicetypeid;
	public static final String TYPE_BUY = "type_buy";
	public static final String TYPE_ACTIVATE = "type_activate";
	public static final String TYPE_COUPON = "type_coupon";
	public static final String TYPE = "type";
	public static final String MAX_DAY = "max_day";
	public static final String SERVICE_TYPE_ID = "service_type_id";
	public static final String SERVICE_TYPE_NAME = "service_type_name";
	public static final String SERVICE_TYPE_ICON = "service_type_icon";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_type_detail);

		// Read before init, which branches on it; a missing or unknown type matches no branch,
		// leaving the pages unloaded and the button without a listener.
		currType = getIntent().getStringExtra(TYPE);
		init();

	}

	/**
	 * Entry point for coupon mode: it sets TYPE_COUPON and passes the id under "servicetypeid",
	 * which init reads back. It starts a plain activity, not one for a result.
	 */
	public static void gotoActivity(Context mContext, String servicetypeid) {
		Intent mIntent = new Intent(mContext, ProductTypeDetailActivity.class);

		mIntent.putExtra(TYPE, TYPE_COUPON);
		mIntent.putExtra("servicetypeid", servicetypeid);

		mContext.startActivity(mIntent);
	}

	private void init() {

		detailViewPager = (ProductTypeDetailViewPager)findViewById(R.id.detail_viewpager);
		buy_tv = (TextView)findViewById(R.id.buy_tv);

		// The pager gets the width before any branch loads pages into it.
		detailViewPager.setScreenWidth(getScreenWidth());
		
		if(TYPE_BUY.equals(currType)) {
			// The key is the Content class's simple name, the same key ProductTypeActivity uses
			// when it puts the product.
			NetTheListofProducts.Content content = (NetTheListofProducts.Content)getIntent().getExtras().get(NetTheListofProducts.Content.class.getSimpleName());
			
			serviceTypeID		= content.getServicetypeid();
			serviceTypeName		= content.getServicetypename();
			serviceTypeIcon		= content.getServicetypeico();
			shareUrl			= content.getProductpresentationurl();
			maxDay				= content.getMaxday();

			DebugUtil.d("maxDay:::"+maxDay);
			initTitleBar("", R.drawable.back, serviceTypeName, "", R.drawable.icon_share, null);


			// size holds the banner count that autoChangePicView wraps around; with no banners it
			// stays 0.
			if(content.getBanners()!=null) {
				size = content.getBanners().size();
			}
			
			detailViewPager.setData(content.getProductpresentationurl(), content.getProtectionurl(), content.getFaqurl());
			
			buy_tv.setOnClickListener(mOnClickListener);
		}else if(TYPE_ACTIVATE.equals(currType)) {
			// Activate mode hides the bottom button; activation runs from the title bar's right
			// label through lable.
			buy_tv.setVisibility(View.GONE);
			
			NetVerificationEntityCard netVerificationEntityCard = (NetVerificationEntityCard)getIntent().getExtras().get(NetVerificationEntityCard.class.getSimpleName());
			
			// Kept so lable can forward the card number and password to BuyInfoInputActivity.
			cardNo		= getIntent().getStringExtra("card_no");
			password	= getIntent().getStringExtra("password");
			
			getDetail(netVerificationEntityCard.getServicetypeid());
		}else if(TYPE_COUPON.equals(currType)) {
			TipActivity.activities.add(this);
			buy_tv.setText("立即绑定");
			// Coupon mode reuses the same click handler, which skips the card extras for this
			// type.
			buy_tv.setOnClickListener(mOnClickListener);
			servicetypeid = getIntent().getStringExtra("servicetypeid");
			getDetail(servicetypeid);
		}
		
	
	}
	
	String serviceTypeID, serviceTypeName, serviceTypeIcon, maxDay;
	String shareUrl;

	ProductTypeDetailViewPager detailViewPager;
	ProductTypeDetailPicViewPager picViewPager;

	/**
	 * index is the next picture page to show; size is the banner count.
	 */
	int index = 0, size = 0;

	/**
	 * Flips picViewPager every 2000 ms. Each run shows page index, reposts itself, then advances
	 * index with wraparound: size 3 gives 0, 1, 2, 0 and so on, and size 0 keeps index at 0.
	 */
	private void autoChangePicView() {
		final Handler mHandler = new Handler();

		index = 0;
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				
				picViewPager.setCurrentItem(index);
				
				// Reposted before index advances, so the loop repeats with no stop condition of
				// its own.
				mHandler.postDelayed(this, 2000);
				
				index++;
				
				if(size!=0)
					index = index%size;
				else
					index = 0;
			}
		};
		
		mHandler.postDelayed(runnable, 2000);
		
	}
	
	
	@Override
	public void lable(View v) {
		super.lable(v);
		
		// Only activate mode uses the label for activation; the other modes share the product
		// name, icon and shareUrl instead.
		if(!TYPE_ACTIVATE.equals(currType)) {
			
			UMengShareUtil.getInstance(getContext()).openShare(serviceTypeName, serviceTypeIcon, shareUrl);
		}else {
			if(PermissionUtil.checkPermission(getApplicationContext())) {
				Intent intent = new Intent(getApplicationContext(), BuyInfoInputActivity.class);
				intent.putExtra(TYPE, currType);

				intent.putExtra(SERVICE_TYPE_ID, serviceTypeID);
				intent.putExtra(SERVICE_TYPE_NAME, serviceTypeName);
				intent.putExtra(SERVICE_TYPE_ICON, serviceTypeIcon);
				intent.putExtra(MAX_DAY, maxDay);
				

				intent.putExtra("card_no", cardNo);
				intent.putExtra("password", password);

				startActivity(intent);
			}
		}
	}
	
	String cardNo, password;
	
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.buy_tv:
				if(PermissionUtil.checkPermission(getApplicationContext())) {
					Intent intent = new Intent(getApplicationContext(), BuyInfoInputActivity.class);
					intent.putExtra(TYPE, currType);

					intent.putExtra(SERVICE_TYPE_ID, serviceTypeID);
					intent.putExtra(SERVICE_TYPE_NAME, serviceTypeName);
					intent.putExtra(SERVICE_TYPE_ICON, serviceTypeIcon);
					intent.putExtra(MAX_DAY, maxDay);
					// Coupon mode has no card data; the other modes forward the card number and
					// password taken from the incoming intent.
					if(!TYPE_COUPON.equals(currType)) {
						intent.putExtra("card_no", getIntent().getStringExtra("card_no"));
						intent.putExtra("password", getIntent().getStringExtra("password"));
					}

					startActivity(intent);
				}
				break;

			default:
				break;
			}
		}
	};
	
	public void getDetail(String id) {
		showLoadingDialog();
		// Kept unclickable until the reply fills the service fields that the click handler sends
		// on.
		buy_tv.setClickable(false);
		InterFaceRequestFactory.jServiceCategoryDetails(id, new OnNetListener() {

			@Override
			public void success(Object obj) {
				super.success(obj);
				hideLoadingDialog();
				buy_tv.setClickable(true);
				NetServiceCategoryDetails netServiceCategoryDetails = (NetServiceCategoryDetails)obj;
				
				NetServiceCategoryDetails.Content content = netServiceCategoryDetails.getContent();
				serviceTypeID		= content.getServicetypeid();
				serviceTypeName		= content.getServicetypename();
				serviceTypeIcon		= content.getServicetypeico();
				maxDay				= content.getMaxday();
				
				// The title bar is built only once the name is known: activate mode gets a right
				// label, coupon mode does not.
				if(TYPE_ACTIVATE.equals(currType)) {
					initTitleBar("", R.drawable.back, content.getServicetypename(), "立即激活", R.drawable.icon_more, null);
				}else if(TYPE_COUPON.equals(currType)) {
					initTitleBar("", R.drawable.back, content.getServicetypename(), "", null, null);
				}
				
				
				detailViewPager.setData(content.getProductpresentationurl(), content.getProtectionurl(), content.getFaqurl());
				
			}

			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				hideLoadingDialog();
				buy_tv.setClickable(false);
				// Both failure paths close the screen, because nothing can be shown without the
				// detail.
				finish();
			}

			@Override
			public void netDisabled() {
				super.netDisabled();
				hideLoadingDialog();
				buy_tv.setClickable(false);
				finish();
			}
		}, NetServiceCategoryDetails.class);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Every result is forwarded to the share helper before the base class handles it.
		UMengShareUtil.getInstance(getContext()).onActivityResult(requestCode, resultCode, data);
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
