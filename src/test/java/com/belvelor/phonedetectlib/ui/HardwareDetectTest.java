/*
 * Opens HomeActivity, presses its deep-check button and builds the SDK's TestActivity from the
 * first started intent aimed at it. setUp sets a random 12-digit IMEI on the shadow
 * TelephonyManager, so report queries by that IMEI see only this run's uploads. Without a saved
 * app-key flag, the detection is expected to finish with the refusal toast and upload nothing.
 * With the flag saved, the automatic test screen runs to the end, its result is fed back, and both
 * the HardwareDetect array and the uploaded report are checked.
 */
package com.belvelor.phonedetectlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.parts.PartDef;
import com.belvelor.phonedetectlib.net.NetManager;
import com.belvelor.phonedetectlib.utils.SharedPreferencesHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vellatec.android.baseview.view.activity.HomeActivity;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;

/** The deep check of the app's home page (HomeFragment), through the SDK's hardware detection. */
@RunWith(RobolectricTestRunner.class)
public class HardwareDetectTest {
	private Application app;
	private String imei;

	@Before
	public void setUp() throws Exception {
		TestServer.get();
		SdkScreens.reset();
		app = RuntimeEnvironment.getApplication();
		// %08d pads the random number to 8 digits after the 4-digit prefix; 42, for example, gives
		// 861100000042.
		imei = String.format("8611%08d", new Random().nextInt(100000000));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
	}

	@After
	public void tearDown() {
		NetManager.getInstance().stop();
	}

	/** HomeActivity's home tab, its deep-check button pressed: the SDK's detection screen. */
	private ActivityController<TestActivity> deepCheck() {
		Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(vellatec.android.R.id.depth_detection)
				.performClick();
		Intent intent;
		// Intents for other screens are skipped, and the loop stops at the first one naming
		// TestActivity.
		while ((intent = Screens.nextStarted()) != null && !TestActivity.class.getName().equals(intent.getComponent().getClassName())) {
			// what the home page started on the way
		}
		return Robolectric.buildActivity(TestActivity.class, intent).setup();
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void refusedAppKeyEndsTheDetection() {
		ActivityController<TestActivity> controller = deepCheck();
		TestActivity detect = controller.get();

		TestServer.waitFor(detect::isFinishing);
		assertEquals(app.getString(R.string.s_licence_refused), ShadowToast.getTextOfLatestToast());
		assertFalse(SharedPreferencesHelper.getAppKeyEnable(app));
		// No pages are added to testPages when the key is refused.
		assertEquals(0, ((ViewGroup) detect.findViewById(R.id.testPages)).getChildCount());
		// nothing was checked, so the app is told nothing and uploads no report
		controller.pause().stop().destroy();
		// Half a second of real time passes before reports are counted, giving any upload from
		// teardown time to reach the server.
		long settled = System.currentTimeMillis() + 500;
		TestServer.waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(0, reports().size());
	}

	@Test
	public void automaticTestFillsHardwareDetectAndTheAppUploadsIt() throws Exception {
		SharedPreferencesHelper.saveAppKeyEnable(app, true);
		ActivityController<TestActivity> controller = deepCheck();
		TestActivity detect = controller.get();

		detect.findViewById(R.id.startTest).performClick();
		Intent started = shadowOf(detect).getNextStartedActivity();
		Activity auto = Robolectric.buildActivity(TestAutoActivity.class, started).setup().get();
		// the board walk: scroll timer, line and frame animations, each part's state view
		long end = System.currentTimeMillis() + 60000;
		// Advances virtual time 100 ms per turn with a 2 ms real pause, and fails if the auto
		// screen has not finished within 60 real seconds.
		while (!auto.isFinishing()) {
			assertTrue("automatic test did not end", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(2);
		}
		assertEquals(Activity.RESULT_OK, shadowOf(auto).getResultCode());
		// The shadow does not pass results between screens, so the auto screen's result code and
		// intent are handed to the detection screen through receiveResult.
		shadowOf(detect).receiveResult(started, Activity.RESULT_OK, shadowOf(auto).getResultIntent());

		// Robolectric's phone has WiFi but no gyroscope: the one is checked, the other left out
		JSONArray parts = PhoneDetectSDK.getInstance().getResultJson().getJSONArray("HardwareDetect");
		String wifi = null;
		for (int i = 0; i < parts.length(); i++) {
			assertTrue(parts.toString(), parts.getJSONObject(i).getInt("hwType") != PartDef.getPartType("android.hardware.sensor.gyroscope"));
			if (parts.getJSONObject(i).getInt("hwType") == PartDef.getPartType("android.hardware.wifi")) {
				wifi = parts.getJSONObject(i).toString();
			}
		}
		// The WiFi entry must serialize with exactly these fields and values, in this key order.
		assertEquals("{\"healthValue\":0,\"hwType\":2,\"name\":\"WIFI\"}", wifi);
		assertTrue(detect.findViewById(R.id.prevTest).isShown());

		detect.finish();
		controller.pause().stop().destroy();
		// HomeFragment's listener uploads the result as the phone's report
		TestServer.waitFor(() -> reports().size() > 0);
	}

	/** The reports the server holds for this phone's IMEI. */
	private JsonArray reports() {
		// Queries the server's report list for the IMEI, first page of 10. A reply without
		// "content" counts as no reports, and an IOException fails the test.
		try (InputStream in = new URL(TestServer.get().domain() + "?op=jMobilePhoneDetectionReportListName&pageno=1&pagesize=10&deviceno=" + imei)
				.openStream()) {
			JsonObject r = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			return r.has("content") ? r.getAsJsonArray("content") : new JsonArray();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
