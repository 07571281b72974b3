package vellatec.android.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import vellatec.android.baseview.view.activity.HomeActivity;
import vellatec.android.entity.NetRegistration;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.FDMD5Util;
import vellatec.android.utils.sp.UserSP;

/** What the tests of these jobs share: a new customer, the home screen, taps, replies of the server. */
final class Misc {

	private static int serial = (int) (System.nanoTime() / 1000 % 1000000);

	private Misc() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Registers a new customer on the server and logs the app in as LoginActivity leaves it; the phone. */
	static String newCustomer() {
		return newCustomer("");
	}

	/** The same, registered with an invitation code (its coupon becomes the customer's). */
	static String newCustomer(String invitation) {
		String phone = String.format("178%08d", ++serial);
		TestServer.ask(l -> InterFaceRequestFactory.jSendVerificAtionCode(phone, "1", l, NetState.class));
		NetRegistration r = (NetRegistration) TestServer.ask(l -> InterFaceRequestFactory.jRegistration("顾客", phone,
				FDMD5Util.getMD5("123456"), TestServer.get().lastCode(phone), invitation, l, NetRegistration.class));
		UserSP user = UserSP.getInstance(app());
		user.clear();
		user.saveUserInfo(r.getUserid(), "顾客", "", r.getAccess_token(), "0");
		user.saveAccount(phone);
		user.saveContactWay(phone);
		return phone;
	}

	/** HomeActivity as the launcher leaves it, with what it started on the way dropped. */
	static ActivityController<HomeActivity> home() {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		TestServer.waitFor(() -> true);
		while (Screens.nextStarted() != null) {
			// drop
		}
		return home;
	}

	/** Taps a view and follows the screen it starts, which must be of that class. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tap(Activity from, int id, Class<T> expected) {
		from.findViewById(id).performClick();
		Activity next = Screens.follow();
		assertEquals(expected, next.getClass());
		return (T) next;
	}

	/** Taps a row of a list (its row listener, or the list's item click) once the list shows it. */
	static void tapRow(AdapterView<?> list, int position) {
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		View row = list.getAdapter().getView(position, null, list);
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			list.performItemClick(row, position, list.getAdapter().getItemId(position));
		}
	}

	/** Hands the result a finished screen set back to the screen that started it for a result. */
	static void returnResult(Activity parent, Activity child) {
		assertTrue(child.getClass().getSimpleName() + " is still open", child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		TestServer.waitFor(() -> true);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
