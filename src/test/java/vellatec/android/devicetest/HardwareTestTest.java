/*
 * Runs the hardware test on a phone whose only sensors are an accelerometer and a gyroscope. Each
 * step of the run draws the board and feeds one accelerometer reading, while the gyroscope never
 * reports. When the test finishes, the result screen lists the failures, its group rows mark
 * hwType "006" failed and "008" passed, and the uploaded report must match. From the result, the
 * repair button starts OnlineRepairActivity with the solutions the server sent, and tv_next starts
 * the assist hub.
 */
package vellatec.android.devicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ExpandableListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.devicetest.AssistTestActivity;
import vellatec.android.baseview.view.activity.devicetest.HardwareTestActivity;
import vellatec.android.baseview.view.activity.devicetest.TestResultActivity;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.entity.NetReportsList;
import vellatec.android.entity.NetThesolution;
import vellatec.android.testsupport.Customers;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HardwareTestTest {

	/**
	 * Set up before each test. Only the accelerometer is used later, to send events.
	 */
	Sensor accelerometer, gyroscope;

	@Before
	public void phone() {
		TestServer.get();
		Phone.fresh("Xiaomi", "MI 6");
		Customers.newCustomer("");
		// The phone has an accelerometer and a gyroscope (no compass, no cameras); its speaker plays
		// the 1 s test tone.
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		sensors.addSensor(accelerometer);
		sensors.addSensor(gyroscope);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	/**
	 * The test walks its ten points while the accelerometer reports and the gyroscope stays silent:
	 * the result lists the gyroscope as failed, its rows and the upload; repair gets the
	 * solutions for the faults; 辅助检测 opens the assist hub.
	 */
	@Test
	public void silentGyroscopeIsReportedUploadedAndLeadsToRepair() {
		// windowFocusChanged(true) follows setup so the test sees its window as focused.
		Activity test = Robolectric.buildActivity(HardwareTestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HardwareTestActivity.class)).setup().windowFocusChanged(true).get();
		SensorManager sensors = (SensorManager) test.getSystemService(Context.SENSOR_SERVICE);
		View board = test.findViewById(R.id.test_hw);
		Canvas frame = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		// Each step draws the board onto a 480x800 bitmap and sends the reading (0.1, 0.2, 9.8).
		// The steps repeat until the activity finishes, after its ten points.
		Phone.runUntil(() -> test.isFinishing(), () -> {
			board.draw(frame);
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, new float[] { 0.1f, 0.2f, 9.8f }).build());
		});

		Activity result = Screens.follow();
		assertTrue(result instanceof TestResultActivity);
		List<String> shown = Screens.visibleTexts(result);
		assertTrue(shown.toString(), shown.contains("陀螺仪未能正常工作"));
		assertTrue(shown.contains("在线报修"));
		// The result rows' groups are fault codes. Those with healthValue "1" count as failed.
		ExpandableListAdapter rows = ((android.widget.ExpandableListView) result.findViewById(R.id.lv_SlidingListView))
				.getExpandableListAdapter();
		List<String> failed = new ArrayList<>();
		for (int i = 0; i < rows.getGroupCount(); i++) {
			NetReportsList.Content.Faultcodes row = (NetReportsList.Content.Faultcodes) rows.getGroup(i);
			if ("1".equals(row.getHealthValue())) {
				failed.add(row.getHwType());
			}
		}
		assertTrue(failed.toString(), failed.contains("006"));
		assertTrue(failed.toString(), !failed.contains("008"));

		// The report upload comes in later than the result screen, so the test waits for it. Its
		// faultcodes must agree with the rows shown.
		TestServer.waitFor(() -> !Phone.reports().isEmpty());
		Map<String, Object> report = Phone.reports().get(0);
		assertEquals("1", Phone.health(report, "faultcodes", "006"));
		assertEquals("0", Phone.health(report, "faultcodes", "008"));

		result.findViewById(R.id.bt_repot).performClick();
		Intent[] repair = new Intent[1];
		// The repair screen starts only after the server returns solutions. Its intent carries
		// "type" "yes" and the NetThesolution under "fault".
		TestServer.waitFor(() -> (repair[0] = Screens.nextStarted()) != null);
		assertEquals(OnlineRepairActivity.class.getName(), repair[0].getComponent().getClassName());
		assertEquals("yes", repair[0].getStringExtra("type"));
		List<String> solutions = new ArrayList<>();
		for (NetThesolution.Fault fault : ((NetThesolution) repair[0].getSerializableExtra("fault")).getFault()) {
			solutions.add(fault.getFaulttypename2());
		}
		assertTrue(solutions.toString(), solutions.contains("陀螺仪故障"));

		result.findViewById(R.id.tv_next).performClick();
		assertEquals(AssistTestActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
	}
}
