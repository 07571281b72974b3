/*
 * Tests for the assist-test hub. Each sub-test is reached by tapping its hub entry, following the
 * new screen and pressing start_btn. The sub-test is answered through its dialog, and its
 * result_tv shows the verdict. The server's copy is then polled with assist, which searches
 * Phone.reports for the health of one hwType under "taidedtest", where "0" is pass and "1" is
 * fault. The battery, bad-pixel and multi-touch screens are handled separately because they lead
 * to further screens or need focus and touch events.
 */
package vellatec.android.devicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.devicetest.AssistTestActivity;
import vellatec.android.baseview.view.activity.devicetest.BadPointTestingActivity;
import vellatec.android.baseview.view.activity.devicetest.MorePointTouchTestingActivity;
import vellatec.android.testsupport.Customers;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AssistTestsTest {

	@Before
	public void phone() {
		TestServer.get();
		Phone.fresh("OPPO", "R11");
		Customers.newCustomer("");
		// MediaInfo(1000, 0) gives every media source a 1000 ms duration and no preparation delay,
		// so the speaker test's tone can play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	/**
	 * From the hub: heard the speaker, felt no vibration, the battery page, saw the flash, the dead-pixel
	 * colours begin, four fingers: the server keeps each result.
	 */
	@Test
	public void eachAssistTestSendsItsPassOrFail() {
		Activity hub = Robolectric.buildActivity(AssistTestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AssistTestActivity.class)).setup().get();

		Activity audio = open(hub, R.id.assist_audio);
		answer(audio, R.id.confirm);
		assertEquals("扬声器工作正常", result(audio));
		// The upload happens after the answer, so the test polls the server until it reports "0"
		// for this test.
		TestServer.waitFor(() -> "0".equals(assist("loudspeakertest")));

		Activity vibrator = open(hub, R.id.assist_vibrator);
		answer(vibrator, R.id.cancel);
		assertEquals("振动器工作异常", result(vibrator));
		assertEquals("在线报修", ((TextView) vibrator.findViewById(R.id.start_btn)).getText().toString());
		TestServer.waitFor(() -> "1".equals(assist("pulsatortest")));

		hub.findViewById(R.id.assist_battery).performClick();
		Activity battery = Screens.follow();
		// The battery state is set before the page gains focus, which is when it reads the values.
		// It then shows 76 and 4100mV.
		Phone.battery();
		battery.onWindowFocusChanged(true);
		TestServer.waitFor(() -> "76".equals(((TextView) battery.findViewById(R.id.battery_percent_tv)).getText().toString()));
		assertEquals("4100mV", ((TextView) battery.findViewById(R.id.voltage_tv)).getText().toString());
		TestServer.waitFor(() -> "0".equals(assist("batterytest")));

		Activity light = open(hub, R.id.assist_light);
		answer(light, R.id.confirm);
		assertEquals("闪光灯工作正常", result(light));
		TestServer.waitFor(() -> "0".equals(assist("flashlamptest")));

		open(hub, R.id.assist_badpoint);
		Activity badPoints = Screens.follow();
		assertTrue(badPoints instanceof BadPointTestingActivity);
		badPoints.onWindowFocusChanged(false); // leaving it stops its 25 s timer

		open(hub, R.id.assist_multitouch);
		Activity testing = Screens.follow();
		assertTrue(testing instanceof MorePointTouchTestingActivity);
		// Four fingers on main_ll lead the multi-touch screen to start its result screen later,
		// not during the touch.
		fingers(testing.findViewById(R.id.main_ll), 4);
		Intent[] back = new Intent[1];
		// runUntil repeats the check until an activity start is recorded. The one-element array
		// lets the lambda hand that intent out, because a lambda cannot assign a local.
		Phone.runUntil(() -> (back[0] = Screens.nextStarted()) != null);
		Activity touched = Screens.open(back[0]);
		assertEquals("多点触控工作正常", result(touched));
		TestServer.waitFor(() -> "0".equals(assist("multitouchtest")));
	}

	/**
	 * Both the bad-pixel and multi-touch entries start one more screen from start_btn, so their
	 * callers follow again.
	 */
	private static Activity open(Activity hub, int entry) {
		hub.findViewById(entry).performClick();
		Activity test = Screens.follow();
		test.findViewById(R.id.start_btn).performClick();
		return test;
	}

	/** Taps 是 (confirm) or 否 (cancel) in the question the test asks. */
	private static void answer(Activity test, int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	private static String result(Activity test) {
		return ((TextView) test.findViewById(R.id.result_tv)).getText().toString();
	}

	/** The health the server now reports for an assist test of the user's newest report holding it ("1" = fault). */
	private static String assist(String hwType) {
		// If no report holds the test yet, this returns null, which keeps the caller's waitFor
		// polling.
		for (Map<String, Object> report : Phone.reports()) {
			String health = Phone.health(report, "taidedtest", hwType);
			if (health != null) {
				return health;
			}
		}
		return null;
	}

	/** Puts down n fingers one after another, apart from each other, then lifts them. */
	private static void fingers(View view, int n) {
		// Every event uses the same down and event time t.
		long t = SystemClock.uptimeMillis();
		for (int k = 1; k <= n; k++) {
			// For k above 1, the new pointer's index goes into the index bits. For k = 4:
			// ACTION_POINTER_DOWN 5 | (3 << 8) = 0x305. Event k carries k pointers.
			int action = k == 1 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_POINTER_DOWN | ((k - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			view.dispatchTouchEvent(event(t, action, k));
		}
		// A single ACTION_UP with one pointer ends the gesture. No ACTION_POINTER_UP is sent for
		// the others.
		view.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, 1));
	}

	private static MotionEvent event(long t, int action, int count) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer i is placed at (40 + 80i, 60 + 100i). Four fingers land at x 40, 120, 200,
			// 280 and y 60, 160, 260, 360.
			coords[i].x = 40 + 80 * i;
			coords[i].y = 60 + 100 * i;
		}
		// The arguments after the coordinates are: meta 0, buttons 0, x and y precision 1, device
		// 0, edge flags 0, source 0, flags 0.
		return MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
