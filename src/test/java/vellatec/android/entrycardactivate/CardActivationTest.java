/*
 * Tests card activation, activation progress and service query screens against the test server.
 * Each test starts from Shop.freshApp(). Screens are opened directly by Intent and driven by
 * typing into EditTexts and tapping. Server-driven results are then read from the next screen,
 * from toasts or through TestServer.ask, which returns a listener-based request's reply. The main
 * test walks the full chain: card entry, card detail, buy info input, price confirmation, tip,
 * then progress. It ends by checking that the same card is refused a second time.
 */
package vellatec.android.entrycardactivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.TipActivity;
import vellatec.android.baseview.view.activity.buyyanbao.BuyInfoInputActivity;
import vellatec.android.baseview.view.activity.entrycardactivate.ActivateSureActivity;
import vellatec.android.baseview.view.activity.entrycardactivate.EntryCardActivateActivity;
import vellatec.android.baseview.view.activity.entrycardactivate.ProgressQueryActivity;
import vellatec.android.baseview.view.activity.entrycardactivate.ProgressQueryResultActivity;
import vellatec.android.baseview.view.activity.servicequery.ServiceQueryActivity;
import vellatec.android.buyyanbao.Shop;
import vellatec.android.entity.NetMyPolicyenQuery;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.testsupport.Customers;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class CardActivationTest {

	@Before
	public void setUp() {
		// Runs before each test, so no test depends on screens or app state left by another.
		Shop.freshApp();
	}

	@After
	public void settleReplies() {
		// JUnit runs this after every test, even a failed one, so late replies settle before the
		// next test.
		TestServer.settle();
	}

	/**
	 * Card number and password -> the card's product -> device and buy date -> price -> activation: the tip's
	 * link shows the progress, the policy keeps the buy date, and the bound card cannot be activated again.
	 */
	@Test
	public void activatingACardBindsItOnce() {
		// The IMEIs are built from the new customer's phone number from its fourth character on,
		// so they differ between customers.
		String phone = Customers.newCustomer("");
		// The phone's own IMEI gets a different prefix from the one typed into the input screen
		// below. That way the policy check shows which of the two the server stored.
		Shop.phoneImei("867777" + phone.substring(3));
		Activity entry = Screens.open(new Intent(RuntimeEnvironment.getApplication(), EntryCardActivateActivity.class));
		enterCard(entry, "VT100001", "123456");
		Activity detail = Screens.follow();
		// The card detail fills from a server reply. The test waits for its label to read 立即激活
		// before tapping it.
		TestServer.waitFor(() -> "立即激活".equals(Screens.text(detail, R.id.tv_lable)));
		detail.findViewById(R.id.tv_lable).performClick();
		Activity input = Screens.follow();
		assertTrue(input instanceof BuyInfoInputActivity);
		Shop.pickFirstModel(input);
		// pickBuyDate returns the date it chose. The policy must later carry exactly this date.
		String buyDate = Shop.pickBuyDate(input, true);
		String imei = "868888" + phone.substring(3);
		Shop.confirmInput(input, imei, phone);

		Activity sure = Screens.follow();
		assertTrue(sure instanceof ActivateSureActivity);
		// The price arrives from the server. Submitting before it shows would test an unpriced
		// screen, so the test waits for the ￥ prefix.
		TestServer.waitFor(() -> Screens.text(sure, R.id.price_tv).startsWith("￥"));
		sure.findViewById(R.id.submit_audit_btn).performClick();
		Activity tip = Screens.follow();
		assertTrue(tip instanceof TipActivity);
		assertEquals("已提交审核", Screens.text(tip, R.id.tip_title_tv));
		tip.findViewById(R.id.btn).performClick();
		Activity progress = Screens.follow();
		assertTrue(progress instanceof ProgressQueryResultActivity);
		// The progress screen opened from the tip hides second_ll for a card just submitted.
		assertEquals(View.GONE, progress.findViewById(R.id.second_ll).getVisibility());

		// TestServer.ask passes a listener to the request and returns the reply object. Exactly
		// one policy must exist, with the typed IMEI and the chosen buy date.
		NetMyPolicyenQuery policies = (NetMyPolicyenQuery) TestServer.ask(l -> InterFaceRequestFactory.jMyPolicyenQuery(l, NetMyPolicyenQuery.class));
		assertEquals(1, policies.getContent().size());
		assertEquals(imei, policies.getContent().get(0).getImei());
		assertEquals(buyDate, policies.getContent().get(0).getBuydate());

		// The same card is entered again on the first entry screen, which is still alive. It must
		// be refused with a toast and start no screen.
		enterCard(entry, "VT100001", "123456");
		TestServer.waitFor(() -> "激活失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Screens.nextStarted());
	}

	/** A card number the server does not know, or a wrong password, is refused on the entry screen. */
	@Test
	public void wrongCardNumberOrPasswordIsRefused() {
		Customers.newCustomer("");
		Activity entry = Screens.open(new Intent(RuntimeEnvironment.getApplication(), EntryCardActivateActivity.class));
		enterCard(entry, "VT999999", "123456");
		TestServer.waitFor(() -> "卡号错误".equals(ShadowToast.getTextOfLatestToast()));
		enterCard(entry, "VT100002", "000000");
		// The expected toast keeps its leading space, because equals compares the text exactly.
		TestServer.waitFor(() -> " 表示密码有误".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refusal may start another screen.
		assertNull(Screens.nextStarted());
	}

	/** Activation progress by card number: the review state the server keeps for the card. */
	@Test
	public void progressQueryShowsTheReviewState() {
		Activity query = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ProgressQueryActivity.class));
		((EditText) query.findViewById(R.id.card_no_et)).setText("VT100003");
		query.findViewById(R.id.query_btn).performClick();
		Activity result = Screens.follow();
		// The result must show 通过审核 as the third step's title.
		assertEquals("通过审核", Screens.text(result, R.id.third_title_tv));
		assertEquals(View.VISIBLE, result.findViewById(R.id.third_ll).getVisibility());
	}

	/** Service query by phone number lists the policies held for it with their states. */
	@Test
	public void serviceQueryByPhoneListsItsPolicies() {
		// The server holds two policies for this phone number in different states. rowText finds
		// each policy by IMEI, so the test does not depend on row order.
		ListView list = (ListView) serviceQuery("13800000001").findViewById(R.id.list_view);
		TestServer.waitFor(() -> list.getAdapter() != null);
		assertEquals("投保中", rowText(list, "860000000000001", R.id.status_tv));
		assertEquals("已投保", rowText(list, "860000000000009", R.id.status_tv));
	}

	/** A number with no policy shows the result screen's empty hint. */
	@Test
	public void serviceQueryWithNoPolicyShowsTheEmptyResult() {
		// The query field takes a phone number or an IMEI. The server holds no policy for this
		// value.
		Activity result = serviceQuery("869999000000000");
		TestServer.waitFor(() -> result.findViewById(R.id.hint_ll).isShown());
		assertEquals("没有查询到保单信息", Screens.text(result, R.id.hint_tv));
	}

	/**
	 * enterCard fills both fields, then taps activate. It does not wait; callers wait for the
	 * toast or the next screen themselves.
	 */
	private static void enterCard(Activity entry, String cardNo, String password) {
		((EditText) entry.findViewById(R.id.card_no_et)).setText(cardNo);
		((EditText) entry.findViewById(R.id.password_et)).setText(password);
		entry.findViewById(R.id.activate_btn).performClick();
	}

	/**
	 * serviceQuery types the number, taps query, and returns the result activity that the tap
	 * starts.
	 */
	private static Activity serviceQuery(String phoneOrImei) {
		Activity query = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ServiceQueryActivity.class));
		((EditText) query.findViewById(R.id.edit_text)).setText(phoneOrImei);
		query.findViewById(R.id.query_btn).performClick();
		return Screens.follow();
	}

	/** The text of a view in the list row that shows the given IMEI. */
	private static String rowText(ListView list, String imei, int id) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as the convertView makes the adapter build a new row for each position,
			// so rows are never shared between iterations.
			View row = list.getAdapter().getView(i, null, list);
			if (imei.equals(((TextView) row.findViewById(R.id.imei_tv)).getText().toString())) {
				return ((TextView) row.findViewById(id)).getText().toString();
			}
		}
		// The loop ends without a row for the IMEI, so the test fails with the IMEI named.
		throw new AssertionError("no row for " + imei);
	}
}
