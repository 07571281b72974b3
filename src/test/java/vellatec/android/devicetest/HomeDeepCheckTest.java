/*
 * The home screen's deep check (深度检测) starts the SDK's TestActivity. The tests then call the SDK
 * listener directly with a result JSON, as the SDK would when it finishes. The app must upload
 * that JSON as one report whose faultcodes carry each hwType's healthValue. One test uses the
 * depth_detection button; the other uses the left-menu item wired by android:onClick.
 */
package vellatec.android.devicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.ui.TestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.HomeActivity;
import vellatec.android.testsupport.Customers;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomeDeepCheckTest {

	@Before
	public void phone() {
		TestServer.get();
		Phone.fresh("samsung", "Galaxy S8");
		Customers.newCustomer("");
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	/**
	 * 深度检测 opens the SDK's check; the result string it hands back is uploaded as the user's
	 * report for this phone, with the parts the SDK rated, and home, shown again, says the check was
	 * just made.
	 */
	@Test
	public void sdkResultIsUploadedAndHomeShowsTheCheck() {
		// The controller is kept so home can be paused and resumed around the result, as when
		// another activity covers it.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		Button check = (Button) controller.get().findViewById(R.id.depth_detection);
		check.performClick();
		assertEquals(TestActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
		controller.pause();

		// hwType 2 is reported healthy (0) and hwType 7 faulty (1). The upload keys each health
		// value by its hwType, so "7" must read "1".
		PhoneDetectSDK.getInstance().getListener().onResult(0, "{\"HardwareDetect\":[{\"healthValue\":0,\"hwType\":2,\"name\":\"WIFI\"},"
				+ "{\"healthValue\":1,\"hwType\":7,\"name\":\"GYRO\"}]}");
		TestServer.waitFor(() -> Phone.reports().size() == 1);
		assertEquals("1", Phone.health(Phone.reports().get(0), "faultcodes", "7"));
		// Resuming home refreshes the button text to say a check was just made.
		controller.resume();
		assertTrue(check.getText().toString(), check.getText().toString().contains("刚刚前检测过"));
	}

	/** The left menu's 深度检测 (the layout's android:onClick) uploads the SDK's result the same way. */
	@Test
	public void leftMenuCheckIsUploaded() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText finds every view with this text, including the depth_detection button.
		// Only views without an id are clicked, which is the left-menu entry.
		home.getWindow().getDecorView().findViewsWithText(found, "深度检测", View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v.getId() == View.NO_ID) {
				v.performClick();
			}
		}
		assertEquals(TestActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

		// The single WIFI entry, hwType 2, has health 1, so the uploaded report must hold "1"
		// under "2".
		PhoneDetectSDK.getInstance().getListener().onResult(0, "{\"HardwareDetect\":[{\"healthValue\":1,\"hwType\":2,\"name\":\"WIFI\"}]}");
		TestServer.waitFor(() -> Phone.reports().size() == 1);
		assertEquals("1", Phone.health(Phone.reports().get(0), "faultcodes", "2"));
	}
}
