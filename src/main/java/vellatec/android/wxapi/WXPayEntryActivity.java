/*
 * This transparent activity both starts a WeChat payment and receives its result. When launched
 * through gotoActivity with flag true, onCreate submits an order to the server: a new order for
 * "type_one_pay" or a payment for an existing order for "type_two_pay". It copies the returned
 * prepay fields into a PayReq, sends it through the IWXAPI and finishes. When the WeChat app calls
 * back, handleIntent routes the response to onResp, which opens TipActivity in success or failure
 * mode and finishes.
 */
package vellatec.android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.TipActivity;
import vellatec.android.baseview.view.activity.buyyanbao.BuyInfoInputActivity;
import vellatec.android.entity.NetOrdeCommit;
import vellatec.android.entity.NetThePriceoftheProducts;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.ValidateUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	/**
	 * Created at the start of onCreate; the network callbacks, onNewIntent and the result handling
	 * all use it.
	 */
	private IWXAPI api;
	
	/**
	 * The "flag" extra marks a launch that should start a payment. The two objects are stored
	 * under their simple class names, which onCreate uses to read them back. context must be an
	 * Activity because of the cast.
	 */
	public static void gotoActivity(Context context, NetThePriceoftheProducts netThePriceoftheProducts, BuyInfoInputActivity.IntentInfo intentInfo, String type) {
		Intent intent = new Intent(context, WXPayEntryActivity.class);
		intent.putExtra("flag", true);
		intent.putExtra(NetThePriceoftheProducts.class.getSimpleName(), netThePriceoftheProducts);
		intent.putExtra(BuyInfoInputActivity.IntentInfo.class.getSimpleName(), intentInfo);
		intent.putExtra("type", type);
		((Activity)context).startActivity(intent);
	}
	
	/**
	 * Shared failure path: opens TipActivity in its "type_pay_fail" mode.
	 */
	private void fail() {
		Intent intent = new Intent(getApplicationContext(), TipActivity.class);
		intent.putExtra("type", "type_pay_fail");
		startActivity(intent);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank transparent view means the activity shows no UI of its own while a request or a
        // callback is handled.
        View view = new View(this);
        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setContentView(view);
		DebugUtil.d("appId:::" + Constant.jAppId());
    	api = WXAPIFactory.createWXAPI(this, Constant.jAppId(), false);
    	// Runs before the flag check, so a callback launch, which lacks the flag, still reaches
    	// onResp.
    	api.handleIntent(getIntent(), this);
    	boolean flag = getIntent().getBooleanExtra("flag", false);
    	if(flag) {
    		// These casts depend on gotoActivity having put both objects in the extras.
    		final NetThePriceoftheProducts netThePriceoftheProducts = (NetThePriceoftheProducts) getIntent().getExtras().get(NetThePriceoftheProducts.class.getSimpleName());
    		final BuyInfoInputActivity.IntentInfo intentInfo = (BuyInfoInputActivity.IntentInfo) getIntent().getExtras().get(BuyInfoInputActivity.IntentInfo.class.getSimpleName());
    		String type = getIntent().getStringExtra("type");
    		try {
				showLoadingDialog();
    			// A new order sends the form data from intentInfo plus an optional file; an empty
    			// url sends null instead of a File.
    			if("type_one_pay".equals(type)) {
    				InterFaceRequestFactory.jOrderCommit(netThePriceoftheProducts.getContent().getProductid(), intentInfo.name, intentInfo.phone, intentInfo.brand_id, intentInfo.model_id, intentInfo.imei, intentInfo.buyDate, "wechat", ValidateUtil.isEmptyString(intentInfo.url) ? null : new File(intentInfo.url), null, intentInfo.leave_message, "1", new OnNetListener() {
			
			@Override
			public void success(Object obj) {
				super.success(obj);
				hideLoadingDialog();
				NetOrdeCommit netOrdeCommit = (NetOrdeCommit) obj;
				// A payment request is sent only when the server reports the "wechat" mode;
				// otherwise the dialog is just hidden.
				if("wechat".equals(netOrdeCommit.getPaymentmode())) {
					PayReq req = new PayReq();
	    			req.appId = netOrdeCommit.getContent().getAppid();
	    			req.partnerId = netOrdeCommit.getContent().getPartnerid();
	    			req.prepayId = netOrdeCommit.getContent().getPrepayid();
	    			req.nonceStr = netOrdeCommit.getContent().getNoncestr();
	    			req.timeStamp = netOrdeCommit.getContent().getTimestamp();
	    			req.packageValue = netOrdeCommit.getContent().getPackageValue();
	    			req.sign = netOrdeCommit.getContent().getSign();
	    			// Hands the signed prepay order to the WeChat app and closes this screen; the
	    			// result arrives later through handleIntent in onCreate or onNewIntent.
	    			api.sendReq(req);
	    			finish();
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
    			}else if("type_two_pay".equals(type)) {
    				// Pays an existing order by its id; unlike the new-order branch, this builds
    				// the PayReq without checking the payment mode.
    				InterFaceRequestFactory.jFailstoPaytheProductOrdertoPay("wechat", null, intentInfo.orderId, new OnNetListener() {
			
			@Override
			public void success(Object obj) {
				super.success(obj);
				hideLoadingDialog();
				NetOrdeCommit netOrdeCommit = (NetOrdeCommit) obj;
				DebugUtil.d("netOrdeCommit:::" + netOrdeCommit);
    			PayReq req = new PayReq();
    			req.appId = netOrdeCommit.getContent().getAppid();
    			req.partnerId = netOrdeCommit.getContent().getPartnerid();
    			req.prepayId = netOrdeCommit.getContent().getPrepayid();
    			req.nonceStr = netOrdeCommit.getContent().getNoncestr();
    			req.timeStamp = netOrdeCommit.getContent().getTimestamp();
    			req.packageValue = netOrdeCommit.getContent().getPackageValue();
    			req.sign = netOrdeCommit.getContent().getSign();
    			api.sendReq(req);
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
		}, NetOrdeCommit.class);
    			}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				hideLoadingDialog();
				fail();
				finish();
			}
    	}
 	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the callback, and handleIntent passes it on to
		// onResp.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: response to a WeChat pay request
		if(resp.getType() == 5) {
			// errCode 0 is the SDK's success code; any other code, including a user cancel, shows
			// the failure screen.
			if (resp.errCode == 0) {
				Intent intent = new Intent(getApplicationContext(), TipActivity.class);
				intent.putExtra("type", "type_pay_success");
				startActivity(intent);
				DebugUtil.d("weixin pay success");
			}
			else {
				fail();
				DebugUtil.d("weixin pay fail");
			}
		}
		// Finishes for every response, not only payment responses.
		finish();
	}
}
