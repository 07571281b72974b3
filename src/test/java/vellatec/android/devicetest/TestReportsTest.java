/*
 * Tests the device-test report screens end to end against the test server under Robolectric.
 * Reports are first uploaded through InterFaceRequestFactory; the home screen's protect tab then
 * leads to the report list, its details, repair and deletion. A second test checks that a
 * logged-out phone keeps its result off the server and cannot open the list. Each test starts on a
 * phone with a new build ID and IMEI and a new customer, so records left by other tests do not
 * appear. Replies arrive asynchronously, so checks on server data or screen text go through
 * TestServer.waitFor instead of asserting at once.
 */
package vellatec.android.devicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.HomeActivity;
import vellatec.android.baseview.view.activity.devicetest.TestReportActivity;
import vellatec.android.baseview.view.activity.devicetest.TestReportsDetailsActivity;
import vellatec.android.baseview.view.activity.devicetest.TestResultActivity;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.activity.person.LoginActivity;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.HardwareTestResult;
import vellatec.android.entity.NetState;
import vellatec.android.entity.NetThesolution;
import vellatec.android.entity.TestReportMenager;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.testsupport.Customers;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class TestReportsTest {

	/**
	 * Runs before each test. Phone.fresh must come before any upload, because uploads and
	 * Phone.reportsOfPhone both use the phone's build ID.
	 */
	@Before
	public void phone() {
		TestServer.get();
		Phone.fresh("vivo", "X9");
		Customers.newCustomer("");
	}

	/**
	 * JUnit runs this after every test, even one that failed, so replies still in flight settle
	 * before the next test's setup.
	 */
	@After
	public void settleReplies() {
		TestServer.settle();
	}

	/**
	 * A report made as a test run sends it (by Build.ID: GPS and gyroscope failed, then a dead-pixel
	 * fail) is listed by IMEI under 保障 -> 检测报告 with repair offered, opens its details with its date
	 * and 在线送修 for its faults, and is deleted: the page left shows the older report (WiFi failed).
	 */
	@Test
	public void reportIsListedShownInDetailAndDeleted() {
		// Each request gets one flag, set by its own listener: index 2 for the first upload, 0 for
		// the second, 1 for the assist test. Waiting on each flag before sending the next request
		// keeps the first upload the older report and the second the newest.
		boolean[] sent = new boolean[3];
		InterFaceRequestFactory.jMobilePhoneDetection(DeviceManager.getBrand(), DeviceManager.getModel(), "", "",
				DeviceManager.getDeviceNo(), "002", done(sent, 2), NetState.class);
		TestServer.waitFor(() -> sent[2]);
		InterFaceRequestFactory.jMobilePhoneDetection(DeviceManager.getBrand(), DeviceManager.getModel(), "", "",
				DeviceManager.getDeviceNo(), "001,006", done(sent, 0), NetState.class);
		TestServer.waitFor(() -> sent[0]);
		InterFaceRequestFactory.jAssistTest(DeviceManager.getDeviceNo(), "", "2", "", "", "", "", done(sent, 1), NetState.class);
		TestServer.waitFor(() -> sent[1]);
		// Phone.reports() lists newest first, so index 0 is the second upload's report. Its date
		// is what both the list and the details screen must show.
		String date = (String) Phone.reports().get(0).get("date");

		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.iv_protect).performClick();
		home.findViewById(R.id.page2_report).performClick();
		// Screens.follow() opens the activity the report entry just started, which must be the
		// report list.
		Activity reports = Screens.follow();
		assertTrue(reports instanceof TestReportActivity);
		// The list fills in from a server reply, so the test waits for the newest report's GPS
		// line before reading other texts.
		TestServer.waitFor(() -> Screens.visibleTexts(reports).contains("你的GPS未能正常工作"));
		assertTrue(Screens.visibleTexts(reports).contains(date));
		Button action = (Button) reports.findViewById(R.id.bt_repot);
		assertEquals("在线报修", action.getText().toString());
		// The repair button must start OnlineRepairActivity with type "yes".
		action.performClick();
		Intent repair = Screens.nextStarted();
		assertEquals(OnlineRepairActivity.class.getName(), repair.getComponent().getClassName());
		assertEquals("yes", repair.getStringExtra("type"));

		reports.findViewById(R.id.tv_repot).performClick();
		Activity details = Screens.follow();
		assertTrue(details instanceof TestReportsDetailsActivity);
		assertEquals(date, ((TextView) details.findViewById(R.id.tv_msg)).getText().toString());
		TestServer.waitFor(() -> Screens.visibleTexts(details).contains("屏幕坏点"));
		List<String> shown = Screens.visibleTexts(details);
		assertTrue(shown.toString(), shown.contains("您的陀螺仪未能正常工作"));
		assertTrue(shown.toString(), shown.contains("GPS"));
		// Made again, as after a rotation, both screens come back.
		Robolectric.buildActivity(TestReportsDetailsActivity.class, details.getIntent()).setup().recreate();
		ActivityController<TestReportActivity> again = Robolectric.buildActivity(TestReportActivity.class).setup();
		TestServer.waitFor(() -> Screens.visibleTexts(again.get()).contains(date));
		again.recreate();
		details.findViewById(R.id.bt_repot).performClick();
		Intent[] solved = new Intent[1];
		// The repair screen starts only after a server reply, so each round stores
		// Screens.nextStarted() in the array, which the lambda can write to, until it is non-null.
		TestServer.waitFor(() -> (solved[0] = Screens.nextStarted()) != null);
		assertEquals(OnlineRepairActivity.class.getName(), solved[0].getComponent().getClassName());
		// The solution handed to the repair screen carries two faults, matching the two failures
		// in the newest report.
		assertEquals(2, ((NetThesolution) solved[0].getSerializableExtra("fault")).getFault().size());

		// The first tap on the list's label deletes the shown report. The server then holds one
		// report, and the page shows the older one with its WiFi failure.
		reports.findViewById(R.id.tv_lable).performClick();
		TestServer.waitFor(() -> Phone.reports().size() == 1);
		TestServer.waitFor(() -> Screens.onScreenTexts(reports).contains("你的WiFi未能正常工作"));
		assertFalse(Screens.onScreenTexts(reports).contains("你的GPS未能正常工作"));
		// A second tap deletes the last report, so the list shows its empty hint and the server
		// holds nothing for this user.
		reports.findViewById(R.id.tv_lable).performClick();
		TestServer.waitFor(() -> Screens.visibleTexts(reports).contains("您还没有检测报告"));
		assertTrue(Phone.reports().isEmpty());
		assertFalse(Screens.visibleTexts(reports).contains(date));
	}

	/** Logged out: a test's result is shown but stays on the phone, and 检测报告 asks to log in first. */
	@Test
	public void loggedOutResultIsNotUploadedAndReportsNeedLogin() {
		// Clearing UserSP logs the user out. It does not affect the build ID that
		// Phone.reportsOfPhone looks up by.
		Phone.logout();
		HardwareTestResult result = new HardwareTestResult();
		result.setHavecompass(true);
		// The result screen reads its result from TestReportMenager's static slot, so the slot
		// must be set before the screen opens. Only the compass flag is set.
		TestReportMenager.setHardwareTestResult(result);
		Activity shown = Screens.open(new Intent(RuntimeEnvironment.getApplication(), TestResultActivity.class));
		assertTrue(Screens.visibleTexts(shown).contains("指南针未能正常工作"));
		// Nothing signals that an upload was skipped, so the test gives the screen 500 ms of
		// wall-clock time inside waitFor. An upload it might start would reach the server in that
		// time. The server is then queried by build ID, which needs no login.
		long settled = System.currentTimeMillis() + 500;
		TestServer.waitFor(() -> System.currentTimeMillis() > settled);
		assertTrue(Phone.reportsOfPhone().isEmpty());

		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.iv_protect).performClick();
		home.findViewById(R.id.page2_report).performClick();
		// When logged out, the report entry starts LoginActivity instead of the report list.
		assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
	}

	/**
	 * Only success sets the flag. A request that fails leaves it false, and the matching waitFor
	 * never sees it set.
	 */
	private static OnNetListener done(boolean[] sent, int i) {
		return new OnNetListener() {
			@Override
			public void success(Object obj) {
				sent[i] = true;
			}
		};
	}
}
