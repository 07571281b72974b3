/*
 * Each test builds one care screen directly from an explicit intent and drives it on the main
 * looper's virtual clock. The tests cover the dust screen's tip text after a start click, the
 * title and text chosen by the "which" extra, and the screen-repair window flag along with its
 * scheduled tasks before and after teardown. setUp resets SdkScreens and makes every MediaPlayer
 * source report a 600000 ms duration.
 */
package com.belvelor.phonedetectlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.utils.Constant;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import vellatec.android.testsupport.TestServer;

/**
 * The care screens the check pages open: dust cleaning (speaker row), care methods (the rows'
 * care buttons, by "which") and screen repair (screen row), each from the intent its row builds.
 */
@RunWith(RobolectricTestRunner.class)
public class CareScreensTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		SdkScreens.reset();
		app = RuntimeEnvironment.getApplication();
		// the looping tone as a long medium: the shadow player re-schedules every loop twice over
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void dustCleaningPlaysUntilTheDialIsFull() {
		CleanDustActivity activity = Robolectric.buildActivity(CleanDustActivity.class,
				new Intent(app, CleanDustActivity.class)).setup().get();
		TextView tip = activity.findViewById(R.id.cleanTip);

		activity.findViewById(R.id.cleanStart).performClick();
		// After 10 virtual seconds the tip must still read as running. After 21 more, 31 s in all,
		// it must read as done and the start button must be enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(app.getString(R.string.s_clean_running), tip.getText().toString());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertEquals(app.getString(R.string.s_clean_done), tip.getText().toString());
		assertTrue(activity.findViewById(R.id.cleanStart).isEnabled());
	}

	@Test
	public void careMethodForTheSealRow() {
		// The "which" extra set to Constant.MAMETHOD_FROM_SEAL must select the seal title and seal
		// text strings.
		Intent intent = new Intent(app, MaintenanceMethodActivity.class).putExtra("which", Constant.MAMETHOD_FROM_SEAL);
		MaintenanceMethodActivity activity = Robolectric.buildActivity(MaintenanceMethodActivity.class, intent).setup().get();

		assertEquals(app.getString(R.string.s_mm_seal_title),
				((TextView) activity.findViewById(R.id.maintenanceTitle)).getText().toString());
		assertEquals(app.getString(R.string.s_mm_seal),
				((TextView) activity.findViewById(R.id.maintenanceText)).getText().toString());
	}

	@Test
	public void screenRepairFlashesUntilClosed() {
		ActivityController<ScreenRepairActivity> controller = Robolectric.buildActivity(ScreenRepairActivity.class,
				new Intent(app, ScreenRepairActivity.class)).setup();
		// FLAG_KEEP_SCREEN_ON is tested as a single bit, so any other window flags do not affect
		// the check.
		assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// A next-task time other than zero after 500 ms shows the screen is still posting work to
		// the main looper.
		assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

		controller.pause().stop().destroy();
		// After teardown and a full idle, nothing is left scheduled, so the repeated work ends
		// with the screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
