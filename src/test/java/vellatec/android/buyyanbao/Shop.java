package vellatec.android.buyyanbao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;


import vellatec.android.R;
import vellatec.android.baseview.customview.wheel.WheelView;
import vellatec.android.baseview.view.activity.TipActivity;
import vellatec.android.entity.NetLogin;
import vellatec.android.entity.NetRegistration;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.FDMD5Util;
import vellatec.android.utils.SendDeviceInfoUtil;
import vellatec.android.utils.SendProduceUtil;
import vellatec.android.utils.sp.UserSP;

/** What the warranty tests share: a logged-in customer, the phone's IMEI, answers from the server, results. */
public final class Shop {

	private static int serial = (int) (System.nanoTime() / 1000 % 1000000);

	private Shop() {
	}

	/** Clears the app's static slots the warranty screens read, so a test starts as a fresh app would. */
	public static void freshApp() {
		TestServer.get();
		SendDeviceInfoUtil.mNetDevice = null;
		SendProduceUtil.oneCoupon = null;
		SendProduceUtil.couponProduce = null;
		TipActivity.activities.clear();
	}

	/** A phone number no test has used in this JVM. */
	public static String newPhone() {
		return String.format("177%08d", ++serial);
	}

	/** Registers a new customer (with an invitation code, or none) and logs the app in as that customer. */
	public static String newCustomer(String invitation) {
		String phone = newPhone();
		TestServer.ask(l -> InterFaceRequestFactory.jSendVerificAtionCode(phone, "1", l, NetState.class));
		String code = TestServer.get().lastCode(phone);
		NetRegistration r = (NetRegistration) TestServer.ask(l -> InterFaceRequestFactory.jRegistration("顾客", phone,
				FDMD5Util.getMD5("123456"), code, invitation, l, NetRegistration.class));
		logIn(phone, r.getUserid(), r.getAccess_token(), "顾客");
		return phone;
	}

	/** Logs the app in as a seeded customer, with the password "123456". */
	public static void seededCustomer(String phone) {
		NetLogin r = (NetLogin) TestServer.ask(l -> InterFaceRequestFactory.jLogin(phone, FDMD5Util.getMD5("123456"), l, NetLogin.class));
		logIn(phone, r.getUserid(), r.getAccess_token(), r.getNickname());
	}

	private static void logIn(String phone, String userid, String token, String nickname) {
		UserSP user = UserSP.getInstance(RuntimeEnvironment.getApplication());
		user.clear();
		user.saveUserInfo(userid, nickname, "", token, "0");
		user.saveAccount(phone);
		user.saveContactWay(phone);
	}

	/** The IMEI the phone itself reports. */
	public static void phoneImei(String imei) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(imei);
	}

	/** Hands the result a finished screen set back to the screen that started it for a result. */
	public static void returnResult(Activity parent, Activity child) {
		assertTrue(child.getClass().getSimpleName() + " is still open", child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		TestServer.waitFor(() -> true);
	}

	/** On the device-input screen: picks the first model of the first brand in the brand-and-model list. */
	public static void pickFirstModel(Activity input) {
		input.findViewById(R.id.phone_brand_ll).performClick();
		Activity picker = Screens.follow();
		tapRow((ListView) picker.findViewById(R.id.modelist_lv), 0);
		returnResult(input, picker);
	}

	/** On the device-input screen: picks the buy date (a month earlier than today when asked) and returns it. */
	public static String pickBuyDate(Activity input, boolean monthEarlier) {
		input.findViewById(R.id.buy_date_ll).performClick();
		Activity dates = Screens.follow();
		if (monthEarlier) {
			WheelView month = (WheelView) dates.findViewById(R.id.wheel_month);
			WheelView year = (WheelView) dates.findViewById(R.id.wheel_year);
			if (month.getCurrentItem() > 0) {
				month.setCurrentItem(month.getCurrentItem() - 1);
			} else {
				year.setCurrentItem(year.getCurrentItem() - 1);
			}
		}
		dates.findViewById(R.id.btn_sure).performClick();
		returnResult(input, dates);
		return ((TextView) input.findViewById(R.id.buy_date_tv)).getText().toString();
	}

	/** On the device-input screen: types the IMEI, name and phone and confirms. */
	public static void confirmInput(Activity input, String imei, String phone) {
		((EditText) input.findViewById(R.id.imei_et)).setText(imei);
		((EditText) input.findViewById(R.id.name_et)).setText("顾客");
		((EditText) input.findViewById(R.id.phone_et)).setText(phone);
		input.findViewById(R.id.ok).performClick();
	}

	/** The text a TextView of a screen shows. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps a row of a list once it shows at least that many rows. */
	public static void tapRow(ListView list, int position) {
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
	}
}
