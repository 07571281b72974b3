/*
 * Each test opens one check screen and drives it like a user. Most screens are built directly from
 * an explicit intent; the vibrate check is built from the intent its PageTestHandle row starts.
 * The tests feed in taps, key presses, multi-pointer events, recorded audio or sensor events, then
 * read the result stored under the part's key through SdkScreens.result, or the SDK's result JSON.
 * Time moves only through idle, which advances the main looper's virtual clock. SdkScreens.reset
 * runs before each test, and the recorded audio source is cleared after it.
 */
package com.belvelor.phonedetectlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.parts.PartDef;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultKey;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultMultiTouch;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultScreen;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultSeal;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.ui.local.PageTestHandle;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import vellatec.android.testsupport.TestServer;

/**
 * The checks by hand of PageTestHandle's rows: each screen is opened with the intent its row
 * builds, driven like a user, and must leave its result where the row reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class HandChecksTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		SdkScreens.reset();
		app = RuntimeEnvironment.getApplication();
		// Every media source reports 600000 ms, so no tone a screen plays reaches its end within
		// the idled times.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private <T extends Activity> ActivityController<T> open(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void vibrateRowOpensTheCheckAndShowsTheAnswer() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		View page = LayoutInflater.from(host).inflate(R.layout.page_test_handle, null);
		host.setContentView(page);
		new PageTestHandle(host, page);
		idle(1000);
		// rows: screen, touch, key, seal, vibrate, flash, proximity (no multi-touch row: no touch points known)
		List<View> rowButtons = views(page, R.id.right);
		// Index 4 is the vibrate row in the order listed above. views collects R.id.right matches
		// depth-first, so the list follows layout order.
		rowButtons.get(4).performClick();

		Intent started = shadowOf(host).getNextStartedActivity();
		// The check is built from the started intent, since the shadow host only records it.
		TestVibrateActivity check = Robolectric.buildActivity(TestVibrateActivity.class, started).setup().get();
		check.findViewById(R.id.btnNormal).performClick();
		idle(100);

		assertTrue(check.isFinishing());
		// After the normal button, the vibrate answer is the first entry of "AssistDetect" with
		// healthValue 0, and the row's description shows the first s_hardware_state string.
		JSONObject entry = PhoneDetectSDK.getInstance().getResultJson().getJSONArray("AssistDetect").getJSONObject(0);
		assertEquals(PartDef.TYPE_VIBRATE, entry.getInt("hwType"));
		assertEquals(0, entry.getInt("healthValue"));
		TextView rowState = (TextView) views(page, R.id.rightDesc).get(4);
		assertEquals(app.getResources().getStringArray(R.array.s_hardware_state)[0], rowState.getText().toString());
	}

	@Test
	public void screenCheckRecordsATappedStuckPixel() {
		TestScreenActivity activity = open(TestScreenActivity.class).get();
		View screen = activity.findViewById(R.id.testScreenView);
		idle(1000);
		// The tap at (100, 100) raises an alert dialog; pressing its positive button is what the
		// later isHasStayPixel assertion depends on.
		tap(screen, 100, 100);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// 40 virtual seconds pass before the result is read. A later tap at (10, 10) is then
		// expected to finish the screen.
		idle(40000);
		PartResultScreen result = (PartResultScreen) SdkScreens.result("SCREEN");
		assertTrue(result.isHasStayPixel());
		assertEquals(PartDef.STATE_EXCEPTION, result.getPartState());
		tap(screen, 10, 10);
		idle(100);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void touchCheckPassesWhenEveryCellIsReached() {
		TestTouchScreenActivity activity = open(TestTouchScreenActivity.class).get();
		View grid = ((FrameLayout) activity.findViewById(R.id.touchArea)).getChildAt(0);
		// Taps the centre of each cell in a 6-column by 10-row split of the grid view, 60 taps in
		// all. For col 0, row 0 the tap lands at (w/12, h/20).
		for (int row = 0; row < 10; row++) {
			for (int col = 0; col < 6; col++) {
				tap(grid, (col + 0.5f) * grid.getWidth() / 6, (row + 0.5f) * grid.getHeight() / 10);
			}
		}

		assertTrue(activity.isFinishing());
		assertEquals(PartDef.STATE_NORMAL, SdkScreens.result("SCREEN_TOUCH").getPartState());
	}

	@Test
	public void multiTouchCheckWantsTheDeclaredTouchPoints() {
		// Declaring the multi-touch feature and reloading the HAL data gives the screen the
		// touch-point count it asks for, which the assertions expect to be 5.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_JAZZHAND, true);
		HalManager.getInstance().getHalData().loadData();
		TestMultiTouchActivity activity = open(TestMultiTouchActivity.class).get();

		// Three fingers are too few, so no result is stored yet. Five fingers then meet the count.
		activity.dispatchTouchEvent(fingers(3));
		assertEquals(null, SdkScreens.result("MULTI_TOUCH"));
		activity.dispatchTouchEvent(fingers(5));
		idle(1000);

		PartResultMultiTouch result = (PartResultMultiTouch) SdkScreens.result("MULTI_TOUCH");
		assertEquals(5, result.getNum());
		assertEquals(5, result.getCurrTouchNum());
		assertEquals(PartDef.STATE_NORMAL, result.getPartState());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void keyCheckKeepsItsProgressWhenRecreated() {
		ActivityController<TestKeyActivity> controller = open(TestKeyActivity.class);
		press(controller.get(), KeyEvent.KEYCODE_VOLUME_UP);
		// Volume up is pressed before recreate; volume down, menu and back are pressed after it.
		// The result still reports volume up as good, so the earlier press carries over to the new
		// instance.
		controller.recreate();
		TestKeyActivity activity = controller.get();
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
		press(activity, KeyEvent.KEYCODE_MENU);
		press(activity, KeyEvent.KEYCODE_BACK);

		PartResultKey result = (PartResultKey) SdkScreens.result("KEY");
		assertTrue(result.isVolumeUpGood());
		assertTrue(result.isBackGood());
		assertEquals(PartDef.STATE_NORMAL, result.getPartState());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sealCheckHearsItsTone() throws Exception {
		// The recorder source returns a 1000 Hz sine of amplitude 8000 sampled at 44100 Hz. sample
		// keeps counting across reads, so the wave runs on without a jump between buffers.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			private long sample = 0;

			@Override
			public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++, sample++) {
					audio[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 1000 * sample / 44100.0));
				}
				return size;
			}
		});
		TestSealActivity activity = open(TestSealActivity.class).get();
		// Thread.sleep lets 300 ms of real time pass, which idle does not advance; the 3.5 virtual
		// seconds follow.
		Thread.sleep(300);
		idle(3500);

		PartResultSeal result = (PartResultSeal) SdkScreens.result("SEAL");
		assertNotNull(result);
		// With the tone heard, the seal percent must be 100, both in the result and on screen as
		// "100%".
		assertEquals(100, result.getSealPercent());
		assertEquals(PartDef.STATE_NORMAL, result.getPartState());
		assertEquals("100%", ((TextView) activity.findViewById(R.id.sealPercent)).getText().toString());
	}

	@Test
	public void flashCheckStoresTheAnswer() {
		TestFlashActivity activity = open(TestFlashActivity.class).get();
		// The abnormal button must store an exception state under PartDef.PART_FLASH and finish
		// the screen.
		activity.findViewById(R.id.btnAbnormal).performClick();

		assertEquals(PartDef.STATE_EXCEPTION, SdkScreens.result(PartDef.PART_FLASH).getPartState());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void proximityCheckPassesOnNearThenFar() {
		SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		// A proximity sensor is added to the shadow SensorManager so the screen has one to
		// register with.
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf(sensors).addSensor(proximity);
		TestProxActivity activity = open(TestProxActivity.class).get();

		// The value 0 must show the near text. The later value 5 must then give a normal result
		// and finish the screen.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] { 0f }).build());
		assertEquals(app.getString(R.string.s_prox_near), ((TextView) activity.findViewById(R.id.proxState)).getText().toString());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] { 5f }).build());

		assertEquals(PartDef.STATE_NORMAL, SdkScreens.result(PartDef.PART_SENSOR_PROXIMITY).getPartState());
		assertTrue(activity.isFinishing());
	}

	/**
	 * A down event and an up event 50 ms apart at the same point, dispatched straight to the view,
	 * make one tap.
	 */
	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Sends both the down and the up event of a key press, so a check reacting to either one sees
	 * the key.
	 */
	private static void press(Activity a, int keyCode) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** n fingers down at once. */
	private static MotionEvent fingers(int n) {
		// Pointers get ids 0 to n-1 and sit 40 px apart along y = 200. The action is POINTER_DOWN
		// for index n-1; for n = 5 it is ACTION_POINTER_DOWN | (4 << ACTION_POINTER_INDEX_SHIFT),
		// and the event carries all five pointers.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 40 + 40 * i;
			coords[i].y = 200;
		}
		long t = SystemClock.uptimeMillis();
		int action = MotionEvent.ACTION_POINTER_DOWN | ((n - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
	}

	/**
	 * Recursive depth-first search that collects every view with the id, each parent before its
	 * children.
	 */
	private static List<View> views(View root, int id) {
		List<View> found = new ArrayList<View>();
		if (root.getId() == id) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return found;
	}
}
