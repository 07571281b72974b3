/*
 * Shows a server page in a WebView. init maps the "type" extra to a title and a url, built from
 * the domain's page?type= plus query parameters; the policy type instead takes both the title and
 * the url from the extras. The WebViewClient handles every link itself: tel links go to the system
 * through ACTION_VIEW, a link whose last path segment is usecoupon followed by a query has its
 * coupon checked by checkInvite, and all others load in place. The title back button and the
 * hardware back key step through the WebView's history before finishing.
 */
package vellatec.android.baseview.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeDetailActivity;
import vellatec.android.entity.NetVerificAtionTheinvitation;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.SendProduceUtil;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.CitySP;
import vellatec.android.utils.sp.UserSP;

public class WebViewActivity extends BaseActivity {

	public static final String CONTENT = "content";
	public static final String NAME = "name";
	public static final String TYPE = "type";
	public static final String TYPE_RECOMMEND = "type_recommend";
	public static final String TYPE_OFTEN_QUESTION = "type_often_question";
	public static final String TYPE_FAVORABLE_INFO = "type_favorable_info";
	public static final String TYPE_SERVICE_GUIDE = "type_service_guide";
	public static final String TYPE_HELP = "type_help";
	public static final String TYPE_MY_FAVORABLE = "type_my_favorable";
	public static final String TYPE_SERVICE_PROTOCOL = "type_service_protocol";
	public static final String TYPE_ACTIVATE_PROTOCOL = "type_activate_protocol";
	public static final String TYPE_IMEI_HELP = "type_imei_help";
	public static final String TYPE_POLICY = "type_policy";
	
	WebView webView ;
	/**
	 * Left at the domain root when the type matches no branch in init.
	 */
	String url = InterFaceRequestFactory.jDomainName() + "/";
	/** The server's page of a web-page type: the domain's page?type=... */
	String page = InterFaceRequestFactory.jDomainName() + "/page?type=";
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
	 * Activity.
	 */
	public static void gotoActivity(Context mContext,String type,String name,String content){
		Intent intent = new Intent(mContext,WebViewActivity.class);
		intent.putExtra(TYPE, type);
		intent.putExtra(NAME, name);
		intent.putExtra(CONTENT, content);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		init();
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	private void init(){
		webView = (WebView) findViewById(R.id.webview);
		String type = getIntent().getStringExtra(TYPE);
		if (TYPE_RECOMMEND.equals(type)) {
			initTitleBar("", R.drawable.back, R.string.newness_recommend, null, null, R.color.topic);
			// An empty user id is sent as "0". For example, with no user the url ends in
			// "page?type=articleList&userid=0&typeid=1".
			url = page + "articleList&userid="+("".equals(UserSP.getInstance(getContext()).getUserID()) ? "0" : UserSP.getInstance(getContext()).getUserID()) + "&typeid=1";
		}else if (TYPE_OFTEN_QUESTION.equals(type)) {
			initTitleBar("", R.drawable.back, R.string.often_question, null, null, R.color.topic);
			url = page + "commonproblem";
		}else if (TYPE_FAVORABLE_INFO.equals(type)) {
			initTitleBar("", R.drawable.back, R.string.favorable_info, null, null, R.color.topic);
			// The stored province name is appended to the url as it is, without encoding.
			url = page + "couponlist&userid="+("".equals(UserSP.getInstance(getContext()).getUserID()) ? "0" : UserSP.getInstance(getContext()).getUserID()) + "&provincename=" + CitySP.getInstance(getContext()).getProvince();
		}else if (TYPE_SERVICE_GUIDE.equals(type)) {
			initTitleBar("", R.drawable.back, R.string.service_guide, null, null, R.color.topic);
			url = page + "service_direction";
		}else if (TYPE_HELP.equals(type)) {
			initTitleBar("", R.drawable.back, R.string.about_us_help, null, null, R.color.topic);
			url = page + "help";
		}else if (TYPE_SERVICE_PROTOCOL.equals(type)) {
			initTitleBar("", R.drawable.back, R.string.service_agreement, null, null, R.color.topic);
			url = page + "agreement";
		}else if (TYPE_ACTIVATE_PROTOCOL.equals(type)) {
			initTitleBar("", R.drawable.back, R.string.activate_protocol, null, null, R.color.topic);
			url = page + "activateprotocol";
		}else if (TYPE_MY_FAVORABLE.equals(type)) {
			initTitleBar("", R.drawable.back, R.string.my_favorable, null, null, R.color.topic);
			url = page + "mycouponlist&userid="+("".equals(UserSP.getInstance(getContext()).getUserID()) ? "0" : UserSP.getInstance(getContext()).getUserID());
		}else if (TYPE_IMEI_HELP.equals(type)) {
			initTitleBar("", R.drawable.back, R.string.imei_help_title, null, null, R.color.topic);
			url = page + "getimei";
		}else if (TYPE_POLICY.equals(type)) {
			// Policy pages skip the page prefix: CONTENT holds the complete url and NAME holds the
			// title.
			initTitleBar("", R.drawable.back, getIntent().getStringExtra(NAME), null, null, R.color.topic);
			url = getIntent().getStringExtra(CONTENT);
		}
			
			
		// JavaScript is enabled here, which is why the method carries
		// @SuppressLint("SetJavaScriptEnabled").
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url!=null) {
					 if (url!=null&&url.startsWith("tel")) {
						// Dashes are stripped before dialing. For example, "tel:010-1234" becomes
						// "tel:0101234".
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url.replace("-", "")));
						startActivity(intent);
					}
					 else {
						 Log.i("WebView : ",url.substring(url.lastIndexOf(".")+1));
						 // links without a query after the last path segment are loaded as pages
						 if ("html".equals(url.substring(url.lastIndexOf(".")+1)) || url.lastIndexOf("?") <= url.lastIndexOf("/") || !"usecoupon".equals(url.substring(url.lastIndexOf("/")+1,url.lastIndexOf("?")))) {
							 view.loadUrl(url);
						}else {
							// The coupon id is the text after the last "="; for the example above
							// that is "12".
							checkInvite(url.substring(url.lastIndexOf("=")+1));
						}
					}
				}
				// Returning true stops the WebView from loading the link itself, so every
				// navigation goes through the branches above.
				return true;
			}
		});
		webView.loadUrl(url);
	}
	
	private void checkInvite(String couponid){
		InterFaceRequestFactory.jVerificVolumeDiscount(couponid, new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				NetVerificAtionTheinvitation mNetVerificAtionTheinvitation = (NetVerificAtionTheinvitation)obj;
				// The screen only moves on when the response has a coupon with a non-empty
				// couponid. The response is then kept in the static SendProduceUtil.couponProduce,
				// and its service type id selects the product detail screen.
				if (mNetVerificAtionTheinvitation!=null && mNetVerificAtionTheinvitation.getCoupon()!=null && !ValidateUtil.isEmptyString(mNetVerificAtionTheinvitation.getCoupon().getCouponid())) {
					SendProduceUtil.couponProduce = mNetVerificAtionTheinvitation;
					ProductTypeDetailActivity.gotoActivity(getContext(), SendProduceUtil.couponProduce.getCoupon().getServicetypeid());
				}
			}
			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				// Only the "used" error code shows a toast here; other error codes are left to the
				// base listener.
				if ("used".equals(error_no)) {
					toast("优惠卷已使用");
				}
			}
			@Override
			public void netDisabled() {
				super.netDisabled();
			}
		}, NetVerificAtionTheinvitation.class);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			// Going back within the page history comes first, and the screen closes only when
			// there is no history left.
			if (webView.canGoBack()) {
				webView.goBack();
			}else {
				finish();
			}
			break;
		case R.id.tv_lable:
			// Delegates to the inherited mBack callback.
			mBack.lable(v);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key while the WebView has history; otherwise the default back handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  
			webView.goBack();
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
	
}
