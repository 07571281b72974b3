package vellatec.android.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Alipay payment of an order. The Alipay SDK is not part of this build, so a payment never takes
 * place: pay() answers complete(false) (unpaid) on the UI thread.
 */
public class PayUtil {

	public interface CallBack {
		void complete(boolean ok);
	}

	/**
	 * Only test code sets this, to have pay() answer complete(true). Nothing in the app, the start
	 * or a setting sets it: payments stay unpaid.
	 */
	public static boolean paidForTests = false;

	private final CallBack callBack;

	public PayUtil(Activity activity, CallBack callBack) {
		this.callBack = callBack;
	}

	public void pay(String outTradeNo, String totalFee, String subject, String body) {
		final boolean paid = paidForTests;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.complete(paid);
				}
			}
		});
	}
}
