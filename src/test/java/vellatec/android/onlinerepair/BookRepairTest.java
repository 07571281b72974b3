/*
 * Drives one booking from the outlet screen to the stored order. The outlet screen is opened with
 * the extras a priced fault list carries, and an outlet is picked from the map. The commit screen
 * then gets a phone number, the located address and a date from the wheel picker, and the order is
 * read back through the repairs list and its detail page. Each step waits for the server's reply
 * before it touches the next screen. The date string built from the picker's result is checked on
 * the commit screen and again in the confirmation message.
 */
package vellatec.android.onlinerepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vellatec.android.testsupport.Screens.app;
import static vellatec.android.testsupport.Screens.text;
import static vellatec.android.onlinerepair.RepairSteps.waitForRows;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import vellatec.android.R;
import vellatec.android.baseview.customview.wheel.WheelView;
import vellatec.android.baseview.view.activity.onlinerepair.SelectthemeshActivity;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;

/** Booking an outlet found on the map: date, address from the location, then the stored order. */
@RunWith(RobolectricTestRunner.class)
public class BookRepairTest {

	/**
	 * Runs before each test. It stores the seeded user's login and a Beijing city with
	 * coordinates, which the outlet list, the map and the location tap read.
	 */
	@Before
	public void setUp() {
		TestServer.get();
		RepairSteps.logInSeedUser();
		RepairSteps.inBeijing();
	}

	/**
	 * Runs after each test, so replies still in flight are settled before the next test's setup.
	 */
	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void booksAnOutletForADateAndTheLocatedAddress() {
		// A fresh IMEI for each run ties the detail screen at the end to this run's order rather
		// than one left by an earlier test.
		String imei = RepairSteps.newImei();
		// As ShowProtectStatusActivity starts it once the faults are priced.
		Activity outlets = Screens.open(new Intent(app(), SelectthemeshActivity.class).putExtra("type", "yes")
				.putExtra("fault", "[{\"faulttype1\":\"1\",\"faulttype2\":\"101\",\"actionid\":\"1002\"}]").putExtra("faultid", "1002")
				.putExtra("brandid", "1").putExtra("brandname", "苹果").putExtra("modelid", "103").putExtra("modelname", "iPhone 7")
				.putExtra("price", "380.0").putExtra("imei", imei).putExtra("faultinfo", "屏幕摔裂").putExtra("Brand_Image", "")
				.putExtra("service_mode", "11"));
		// The map view exists only after this tap, hence the wait for bmapView before its map is
		// read.
		outlets.findViewById(R.id.tv_map).performClick();
		TestServer.waitFor(() -> outlets.findViewById(R.id.bmapView) != null);
		BaiduMap map = ((MapView) outlets.findViewById(R.id.bmapView)).getMap();
		// The wait is for all four markers, so that marker 0 is the outlet whose name the next
		// screen must show.
		TestServer.waitFor(() -> map.getMarkers().size() == 4);
		map.clickMarker(map.getMarkers().get(0));
		// The next button is found inside rl_Bottom, the bar the marker click fills for the chosen
		// outlet.
		outlets.findViewById(R.id.rl_Bottom).findViewById(R.id.tv_next).performClick();
		Activity outlet = Screens.follow();
		TestServer.waitFor(() -> Screens.visibleTexts(outlet).contains("维修网点·王府井店"));
		outlet.findViewById(R.id.next_tv).performClick();

		Activity commit = Screens.follow();
		((EditText) commit.findViewById(R.id.et_number)).setText("13900000000");
		commit.findViewById(R.id.tv_location).performClick();
		// Advances the main looper five seconds of virtual time, so the location request can
		// answer and fill the address field before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("北京市东城区东长安街", text(commit, R.id.et_addess));
		commit.findViewById(R.id.ll_selectDate).performClick();
		// The date picker is started for a result; the test opens it itself and later hands its
		// result back.
		Intent pick = Screens.nextStarted();
		Activity picker = Screens.open(pick);
		((WheelView) picker.findViewById(R.id.wheel_month)).setCurrentItem(1);
		picker.findViewById(R.id.btn_sure).performClick();
		// Robolectric does not route results between activities by itself, so the picker's code
		// and intent are delivered to the commit screen by hand.
		shadowOf(commit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Intent date = shadowOf(picker).getResultIntent();
		// The expected date is rebuilt from the picker's own extras as year-month-day joined by
		// hyphens, so the check holds on whatever day the test runs.
		String day = date.getStringExtra("year") + "-" + date.getStringExtra("month") + "-" + date.getStringExtra("day");
		assertEquals(day, text(commit, R.id.et_date));
		commit.findViewById(R.id.bt_commit).performClick();

		Activity done = Screens.follow();
		// The confirmation message carries the booked date in parentheses.
		assertTrue(text(done, R.id.tv_message).contains("(" + day + ")"));
		done.findViewById(R.id.bt_Checkrepairdistance).performClick();
		Activity mine = Screens.follow();
		ListView repairs = mine.findViewById(R.id.list_view);
		waitForRows(repairs, 1);
		View first = repairs.getAdapter().getView(0, null, repairs);
		assertEquals("苹果iPhone 7", ((TextView) first.findViewById(R.id.name_tv)).getText().toString());
		repairs.performItemClick(first, 0, 0);
		Activity detail = Screens.follow();
		// Waiting for this run's IMEI proves the row opened is the order just booked; the other
		// fields are then read from that same order.
		TestServer.waitFor(() -> imei.equals(text(detail, R.id.imei_code_tv)));
		assertEquals("待审核", text(detail, R.id.curr_progress_tv));
		assertEquals("13900000000", text(detail, R.id.contact_way_tv));
		assertEquals("屏幕故障屏幕碎裂", text(detail, R.id.fault_one_tv));
		assertEquals("维修网点·王府井店", text(detail, R.id.net_dot_name1_tv));
		// Only non-emptiness is checked, since the submit time depends on when the test runs.
		assertTrue(text(detail, R.id.submit_order_date_tv).length() > 0);
	}
}
