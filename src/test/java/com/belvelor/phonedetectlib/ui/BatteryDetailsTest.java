/*
 * Opens BatteryDetailsActivity from the intent that PhoneDetectSDK.startBatteryDetect starts from
 * a plain host activity, after SdkScreens.reset and TestServer.get. Without a saved app-key flag,
 * the screen is expected to finish with the refusal toast and the flag stays false. With the flag
 * saved, battery-changed broadcasts drive the level, use-time and standby texts, and they append
 * samples to the file named by BatteryCountManager's static dischargingPath field.
 */
package com.belvelor.phonedetectlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vellatec.android.testsupport.Screens.text;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.manager.BatteryCountManager;
import com.belvelor.phonedetectlib.net.NetManager;
import com.belvelor.phonedetectlib.utils.SharedPreferencesHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vellatec.android.testsupport.TestServer;

/** The battery screen, opened as the host does (PhoneDetectSDK.startBatteryDetect from an activity). */
@RunWith(RobolectricTestRunner.class)
public class BatteryDetailsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		SdkScreens.reset();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		NetManager.getInstance().stop();
	}

	private ActivityController<BatteryDetailsActivity> start() {
		// startBatteryDetect needs an activity to start from. The shadow only records the started
		// intent, so the test builds the target screen itself from that intent.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PhoneDetectSDK.getInstance().startBatteryDetect(host);
		Intent intent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(BatteryDetailsActivity.class, intent).setup();
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void refusedAppKeyEndsTheScreen() {
		BatteryDetailsActivity activity = start().get();

		// The refusal comes back asynchronously, so the assertions are handed to
		// TestServer.waitFor with isFinishing as the condition instead of running right after
		// setup.
		TestServer.waitFor(activity::isFinishing);
		assertEquals(app.getString(R.string.s_licence_refused), ShadowToast.getTextOfLatestToast());
		assertFalse(SharedPreferencesHelper.getAppKeyEnable(app));
	}

	@Test
	public void batteryBroadcastsFillTheScreenAndTheSampleFile() throws Exception {
		// Saving the enabled flag first keeps this screen off the refusal path that the other test
		// covers.
		SharedPreferencesHelper.saveAppKeyEnable(app, true);
		ActivityController<BatteryDetailsActivity> controller = start();
		BatteryDetailsActivity activity = controller.get();

		app.sendBroadcast(battery(60));
		// Idling the main looper delivers the broadcast to the screen before its texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("60%", text(activity, R.id.batteryLevel));
		// no samples yet: 60 x the default 936 s per 1%; standby at 0.064% per minute
		assertEquals(app.getString(R.string.s_battery_use_time, 15, 36), text(activity, R.id.batteryTime));
		// The use time is 60 × 936 s = 56160 s, which is 15 h 36 min. The standby time is 60 /
		// 0.064 = 937.5 min, which is 15 h 37 min with the half minute dropped.
		assertEquals(app.getString(R.string.s_battery_standby, 15, 37), text(activity, R.id.batteryStandby));

		app.sendBroadcast(battery(59));
		shadowOf(Looper.getMainLooper()).idle();
		// The field is read by reflection through SdkScreens.staticField, so the test opens the
		// same file the manager wrote.
		File samples = new File((String) SdkScreens.staticField(BatteryCountManager.class, "dischargingPath"));
		// Only the last line is checked, and it must be the 59% sample with temperature 312 and
		// voltage 3900 from the broadcast. The two time fields are matched as any digits because
		// they depend on the clock.
		String last = Files.readAllLines(samples.toPath()).get(Files.readAllLines(samples.toPath()).size() - 1);
		assertTrue(last, last.matches("\\[currTime=\\d+, spaceTime=\\d+, level=59, temperature=312, voltage=3900\\]"));

		// Takes the screen through its pause, stop and destroy callbacks before the next test
		// runs.
		controller.pause().stop().destroy();
	}

	/**
	 * Builds a battery-changed intent that is discharging and unplugged, on a scale of 100, so the
	 * level passed in is also the percent the screen shows.
	 */
	private static Intent battery(int level) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
				.putExtra(BatteryManager.EXTRA_PLUGGED, 0)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 3900);
	}
}
