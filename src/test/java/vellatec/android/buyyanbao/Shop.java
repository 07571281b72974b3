package vellatec.android.buyyanbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import vellatec.android.R;
import vellatec.android.baseview.customview.wheel.WheelView;
import vellatec.android.baseview.view.activity.TipActivity;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.SendDeviceInfoUtil;
import vellatec.android.utils.SendProduceUtil;

/** What the warranty tests share: a fresh app, the phone's IMEI, the device-input screen's pickers. */
public final class Shop {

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

	/** The IMEI the phone itself reports. */
	public static void phoneImei(String imei) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(imei);
	}

	/** On the device-input screen: picks the first model of the first brand in the brand-and-model list. */
	public static void pickFirstModel(Activity input) {
		input.findViewById(R.id.phone_brand_ll).performClick();
		Activity picker = Screens.follow();
		Screens.tapRow((ListView) picker.findViewById(R.id.modelist_lv), 0);
		Screens.returnResult(input, picker);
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
		Screens.returnResult(input, dates);
		return Screens.text(input, R.id.buy_date_tv);
	}

	/** On the device-input screen: types the IMEI, name and phone and confirms. */
	public static void confirmInput(Activity input, String imei, String phone) {
		Screens.type(input, R.id.imei_et, imei);
		Screens.type(input, R.id.name_et, "顾客");
		Screens.type(input, R.id.phone_et, phone);
		input.findViewById(R.id.ok).performClick();
	}
}
