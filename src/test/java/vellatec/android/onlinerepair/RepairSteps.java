package vellatec.android.onlinerepair;

import static org.robolectric.Shadows.shadowOf;
import static vellatec.android.testsupport.Screens.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import vellatec.android.R;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.sp.CitySP;
import vellatec.android.utils.sp.UserSP;

/** What a user does on the repair screens, shared by the repair tests. */
final class RepairSteps {

	private RepairSteps() {
	}

	/** Logs in the seeded user 1 (张三, token seedtoken1), as LoginActivity leaves UserSP. */
	static void logInSeedUser() {
		UserSP.getInstance(app()).saveUserInfo("1", "测试用户", "", "seedtoken1", "0");
		UserSP.getInstance(app()).saveName("张三");
	}

	/** Beijing (city 110100) as the city picker leaves it, and the stand-in's location fix. */
	static void inBeijing() {
		CitySP city = CitySP.getInstance(app());
		city.clear();
		city.saveCityID("110100");
		city.saveCityName("北京市");
		city.saveLat("39.9087");
		city.saveLon("116.3975");
	}

	/** A fresh 15-digit IMEI. */
	static String newImei() {
		return String.valueOf(860000000000000L + System.nanoTime() % 100000000000L);
	}

	/** Taps the check box of a fault or city picker row. */
	static void tapCheckRow(ListView list, int position) {
		list.getAdapter().getView(position, null, list).findViewById(R.id.cb_title).performClick();
	}

	static void waitForRows(AdapterView<?> list, int atLeast) {
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= atLeast);
	}

	/**
	 * On a screen that opened SelectPhoneModebyBrandActivity for its result: picks a model of the first
	 * brand (苹果, shown first) and hands the picker's result back, as the system would.
	 */
	static void pickModel(Activity screen, int model) {
		Intent started = Screens.nextStarted();
		Activity picker = Screens.open(started);
		ListView models = picker.findViewById(R.id.modelist_lv);
		waitForRows(models, model + 1);
		Screens.tapRow(models, model);
		shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}
}
