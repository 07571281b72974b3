package vellatec.android.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * BestPay (翼支付) payment of an order. The BestPay SDK is not part of this build, so a payment
 * never takes place: pay() answers cancel() on the UI thread.
 */
public class BestPayUtil {

	public interface BestPayCallBack {
		void success();

		void fail();

		void cancel();
	}

	/**
	 * Only test code sets this, to have pay() answer success(). Nothing in the app, the start or a
	 * setting sets it: payments stay unpaid.
	 */
	public static boolean paidForTests = false;

	private final BestPayCallBack callBack;

	public BestPayUtil(Activity activity, BestPayCallBack callBack) {
		this.callBack = callBack;
	}

	public void pay(String productOrderId, String productOrderNo, String serialNumber, String productDesc,
			String productName, String orderAmount, String productAmount, String attach) {
		final boolean paid = paidForTests;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callBack == null) {
					return;
				}
				if (paid) {
					callBack.success();
				} else {
					callBack.cancel();
				}
			}
		});
	}

	/** No BestPay screen is ever started, so no result belongs to it. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
