/*
 * Robolectric tests that walk the warranty-buying screens the way a user would, then query the
 * server to see what those screens stored. Each test opens a screen through Screens.open. It taps
 * views and, after each tap that starts a screen, picks that screen up with Screens.follow, so
 * follow must come after the click that starts the next activity. Results are checked twice: once
 * in the views, and once through InterFaceRequestFactory calls wrapped in TestServer.ask, which
 * hands the request a listener l and returns the parsed reply. Customers creates or reuses the
 * logged-in customer. Shop supplies the IMEI the phone reports and drives the device-input
 * pickers.
 */
package vellatec.android.buyyanbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.HomeActivity;
import vellatec.android.baseview.view.activity.TipActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.buyyanbao.BuyInfoInputActivity;
import vellatec.android.baseview.view.activity.buyyanbao.PaySureActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeDetailActivity;
import vellatec.android.baseview.view.activity.person.MyOrderActivity;
import vellatec.android.baseview.view.activity.person.MyProtectActivity;
import vellatec.android.baseview.view.activity.person.OrderDetailActivity;
import vellatec.android.baseview.view.dialog.CouponDialog;
import vellatec.android.entity.NetMyPolicyenQuery;
import vellatec.android.entity.NetOrdeCommit;
import vellatec.android.entity.NetOrderDetails;
import vellatec.android.entity.NetOrderQuery;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.pay.PayUtil;
import vellatec.android.testsupport.Customers;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;
import vellatec.android.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class BuyWarrantyTest {

	@Before
	public void setUp() {
		// The screens keep data in static fields, and those fields can carry values from one test
		// to the next in the same class loader. Shop.freshApp clears the device, the coupon slots
		// and the TipActivity list before each test.
		Shop.freshApp();
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	/** Product list -> detail -> device, buy date, IMEI -> price -> WeChat: the order is kept unpaid. */
	@Test
	public void buyingThroughWeChatKeepsTheOrderUnpaid() {
		// newCustomer returns the customer's phone number. Dropping its first three characters and
		// putting a fixed prefix in front gives an IMEI that changes with each new customer.
		String phone = Customers.newCustomer("");
		Shop.phoneImei("861111" + phone.substring(3));
		Activity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ProductTypeActivity.class));
		// Row 0 of the product list opens the first product's detail screen.
		Screens.tapRow((ListView) list.findViewById(R.id.listview), 0);
		Activity detail = Screens.follow();
		assertTrue(detail instanceof ProductTypeDetailActivity);
		detail.findViewById(R.id.buy_tv).performClick();
		Activity input = Screens.follow();
		assertTrue(input instanceof BuyInfoInputActivity);

		// The brand-and-model picker returns its choice into the input screen, so both the brand
		// and model texts must be filled afterwards.
		Shop.pickFirstModel(input);
		assertFalse(Screens.text(input, R.id.brand_tv).isEmpty());
		assertFalse(Screens.text(input, R.id.model_tv).isEmpty());
		// With false, the picker keeps the date it opens on. The returned text is then compared
		// with the pay screen and with the stored order.
		String buyDate = Shop.pickBuyDate(input, false);
		// The typed IMEI has a different prefix from the one the phone reports. That way, the
		// order query below proves the order carries the typed value.
		String imei = "862222" + phone.substring(3);
		Shop.confirmInput(input, imei, phone);

		Activity pay = Screens.follow();
		assertTrue(pay instanceof PaySureActivity);
		// The price comes from a server reply, so the test polls until price_tv has text before
		// checking the other fields.
		TestServer.waitFor(() -> !Screens.text(pay, R.id.price_tv).isEmpty());
		assertEquals(buyDate, Screens.text(pay, R.id.buy_date_tv));
		assertTrue(Screens.text(pay, R.id.validity_to_tv).contains("--"));

		// The WeChat entry screen starts and then itself starts TipActivity with the
		// payment-failed title. That is why two follows are needed.
		pay.findViewById(R.id.weixin_pay_ll).performClick();
		Activity weChat = Screens.follow();
		assertTrue(weChat instanceof WXPayEntryActivity);
		Activity tip = Screens.follow();
		assertTrue(tip instanceof TipActivity);
		assertEquals("很遗憾，支付失败", Screens.text(tip, R.id.tip_title_tv));

		// The customer is brand new, so exactly one order must exist. It must hold the typed IMEI,
		// the picked date and paystatus "0", the same status the screen flows treat as unpaid.
		NetOrderQuery orders = (NetOrderQuery) TestServer.ask(l -> InterFaceRequestFactory.jOrderQuery("0", "", "", l, NetOrderQuery.class));
		assertEquals(1, orders.getContent().size());
		assertEquals(imei, orders.getContent().get(0).getImei());
		assertEquals(buyDate, orders.getContent().get(0).getBuydate());
		assertEquals("0", orders.getContent().get(0).getPaystatus());
	}
	/**
	 * My orders: the warranty order is listed (and the empty trade-in tab says so on its own page), its detail
	 * offers Pay again; BestPay is asked with "wing" and answers cancelled, so the order stays unpaid. With the
	 * Alipay stand-in switched to paid by this test, the same screen shows the paid tip.
	 */
	@Test
	public void payingAgainFromMyOrdersStaysUnpaid() {
		String phone = Customers.newCustomer("");
		String imei = "863333" + phone.substring(3);
		// The order is committed straight through the request factory, skipping the buy screens.
		// The lambda cannot throw the checked FileNotFoundException, so it is rethrown as
		// AssertionError and fails the test.
		NetOrdeCommit order = (NetOrdeCommit) TestServer.ask(l -> {
			try {
				InterFaceRequestFactory.jOrderCommit("P1", "顾客", phone, "1", "103", imei, "2025-01-02", "alipay", null, null,
						"", "1", l, NetOrdeCommit.class);
			} catch (FileNotFoundException e) {
				throw new AssertionError(e);
			}
		});

		FragmentActivity orders = (FragmentActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
		orders.findViewById(R.id.text3).performClick();
		// Tapping text3 makes the fragment manager hold three fragments. Index 0 is the all-orders
		// page and index 2 is the trade-in page, and both are read below.
		TestServer.waitFor(() -> orders.getSupportFragmentManager().getFragments().size() == 3);
		View all = orders.getSupportFragmentManager().getFragments().get(0).getView();
		View tradeIn = orders.getSupportFragmentManager().getFragments().get(2).getView();
		ListView rows = (ListView) all.findViewById(R.id.list_view);
		// Both pages fill from server replies, so one wait covers both the single order row and
		// the trade-in page's empty hint. The all-orders hint stays GONE because its list has a
		// row.
		TestServer.waitFor(() -> rows.getAdapter().getCount() == 1 && tradeIn.findViewById(R.id.hint_ll).isShown());
		assertEquals(View.GONE, all.findViewById(R.id.hint_ll).getVisibility());
		assertEquals("您还没有订单", ((TextView) tradeIn.findViewById(R.id.hint_tv)).getText().toString());
		// A second MyOrderActivity is set up and recreated. The list tapped next still belongs to
		// the first screen, so this step only has to run without throwing.
		Robolectric.buildActivity(MyOrderActivity.class).setup().recreate(); // as after a rotation

		Screens.tapRow(rows, 0);
		Activity detail = Screens.follow();
		assertTrue(detail instanceof OrderDetailActivity);
		// The detail screen loads the order from the server. The wait ends once it shows the order
		// number the commit returned.
		TestServer.waitFor(() -> order.getProductorderno().equals(Screens.text(detail, R.id.order_no_tv)));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.pay_btn).getVisibility());
		detail.findViewById(R.id.pay_btn).performClick();
		Activity pay = Screens.follow();
		// BestPay answers cancelled, so the tip is started with TYPE_PAY_CANNCEL and the failure
		// title, and the server still holds paystatus "0".
		pay.findViewById(R.id.best_pay_ll).performClick();
		Activity tip = Screens.follow();
		assertEquals(TipActivity.TYPE_PAY_CANNCEL, tip.getIntent().getStringExtra(TipActivity.TYPE));
		assertEquals("很遗憾，支付失败", Screens.text(tip, R.id.tip_title_tv));
		NetOrderDetails held = (NetOrderDetails) TestServer.ask(l -> InterFaceRequestFactory.jOrderDetails(order.getProductorderid(), l, NetOrderDetails.class));
		assertEquals("0", held.getContent().getPaystatus());

		// paidForTests is a static flag, so it is reset in finally. A failed assertion would
		// otherwise leave it set for later tests. The pay screen object is still usable here, so
		// the Alipay row is clicked on it directly.
		PayUtil.paidForTests = true;
		try {
			pay.findViewById(R.id.alipay_pay_ll).performClick();
			Activity paid = Screens.follow();
			assertEquals("恭喜您，已成功支付", Screens.text(paid, R.id.tip_title_tv));
		} finally {
			PayUtil.paidForTests = false;
		}
	}
	/**
	 * A coupon link in the customer's coupon page: the coupon's product, the device from My devices, a
	 * coupon that pays the order whole: the order is paid and makes a policy, and the link then answers "used".
	 */
	@Test
	public void couponFromWebLinkPaysTheOrderAndIsThenUsed() {
		// The code passed here also appears in the coupon id of the link below, so this customer
		// is created with that coupon.
		String phone = Customers.newCustomer("VT2024");
		String imei = "864444" + phone.substring(3);
		Shop.phoneImei(imei);
		// Registering the device puts a row with this IMEI into My devices, which the input screen
		// reads later. The reply itself is not checked.
		TestServer.ask(l -> {
			try {
				InterFaceRequestFactory.jAddequipment("1", "103", "2025-03-01", null, imei, l, NetState.class);
			} catch (FileNotFoundException e) {
				throw new AssertionError(e);
			}
		});

		Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra(WebViewActivity.TYPE, WebViewActivity.TYPE_MY_FAVORABLE));
		WebView web = (WebView) page.findViewById(R.id.webview);
		String link = TestServer.get().domain() + "/usecoupon?couponid=I-VT2024";
		// The WebViewClient is called directly with the link, as the page would call it when the
		// link is tapped. That call starts the coupon's product detail.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		Activity detail = Screens.follow();
		// The buy button only becomes clickable after the detail's server reply, so it is clicked
		// only once that happens.
		TestServer.waitFor(() -> detail.findViewById(R.id.buy_tv).isClickable());
		detail.findViewById(R.id.buy_tv).performClick();
		Activity input = Screens.follow();
		input.findViewById(R.id.from_my_device_select_ll).performClick();
		Activity devices = Screens.follow();
		Screens.tapRow((ListView) devices.findViewById(R.id.list_view), 0);
		// Picking row 0 and handing the picker's result back to the input screen fills imei_et
		// with the registered IMEI.
		Screens.returnResult(input, devices);
		assertEquals(imei, Screens.text(input, R.id.imei_et));
		Shop.pickBuyDate(input, false);
		Shop.confirmInput(input, imei, phone);

		// There is no pay screen here. The coupon covers the whole order, so confirming goes
		// straight to the tip, and the new policy is stored with status "2".
		Activity tip = Screens.follow();
		assertEquals("恭喜您，已成功绑定赠品", Screens.text(tip, R.id.tip_title_tv));
		NetMyPolicyenQuery policies = (NetMyPolicyenQuery) TestServer.ask(l -> InterFaceRequestFactory.jMyPolicyenQuery(l, NetMyPolicyenQuery.class));
		assertEquals(1, policies.getContent().size());
		assertEquals(imei, policies.getContent().get(0).getImei());
		assertEquals("2", policies.getContent().get(0).getPolicystatus());

		// The same link opened a second time must only show the toast that the coupon is used.
		// nextStarted returning null proves no screen was started.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		TestServer.waitFor(() -> "优惠卷已使用".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Screens.nextStarted());
	}

	/**
	 * Logged in, the home screen offers a product: its dialog leads to the device input, the buy date with an
	 * invoice photo, the price and BestPay, which answers cancelled; the unpaid order holds the invoice file.
	 */
	@Test
	public void offeredProductOnHomeSendsTheInvoiceAndStaysUnpaid() throws IOException {
		// A fixed seeded number is used, and the same number is typed into the input form below.
		Customers.seededCustomer("13800000003");
		Shop.phoneImei("865555000000003");
		Screens.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		// Home opens a CouponDialog after its server replies. Its confirm button leads to
		// BuyInfoInputActivity.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		Activity input = Screens.follow();
		assertTrue(input instanceof BuyInfoInputActivity);
		Shop.pickFirstModel(input);

		input.findViewById(R.id.buy_date_ll).performClick();
		Activity dates = Screens.follow();
		dates.findViewById(R.id.btn_invoice).performClick();
		// Item 1 of the invoice dialog must start an ACTION_PICK intent. The photo is then
		// delivered as that intent's result, with a temp file's URI as its data.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent album = Screens.nextStarted();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		File photo = File.createTempFile("invoice", ".jpg");
		Files.write(photo.toPath(), "invoice".getBytes("UTF-8"));
		shadowOf(dates).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		dates.findViewById(R.id.btn_sure).performClick();
		// btn_sure sets the date page's result. returnResult hands that result, with the invoice,
		// back to the input screen.
		Screens.returnResult(input, dates);
		String imei = "866666000000003";
		Shop.confirmInput(input, imei, "13800000003");

		Activity pay = Screens.follow();
		assertEquals("￥1", Screens.text(pay, R.id.price_tv));
		pay.findViewById(R.id.best_pay_ll).performClick();
		Activity tip = Screens.follow();
		assertEquals("很遗憾，支付失败", Screens.text(tip, R.id.tip_title_tv));

		NetOrderQuery orders = (NetOrderQuery) TestServer.ask(l -> InterFaceRequestFactory.jOrderQuery("0", "", "", l, NetOrderQuery.class));
		NetOrderQuery.Content order = orders.getContent().get(0);
		assertEquals(imei, order.getImei());
		assertEquals("0", order.getPaystatus());
		// The stored buyinvoice path must contain "/files/". Passing it as the message prints the
		// actual value if the check fails.
		assertTrue(order.getBuyinvoice(), order.getBuyinvoice().contains("/files/"));
	}

	/**
	 * The home screen's warranty line for this phone, then My protection from it: the policy's state and what is
	 * left of its cover after a repair, and that repair as its claim in the repair record.
	 */
	@Test
	public void myProtectionFromHomeShowsCoverLeftAndClaims() {
		// The seeded customer and this IMEI hold the figures checked below. The cover is 2000, and
		// the one 120 repair claim leaves 2000 - 120 = 1880.
		Customers.seededCustomer("13800000001");
		String imei = "860000000000001";
		Shop.phoneImei(imei);
		Activity home = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		// The first wait shows home fills the service line by itself. Clearing it and calling
		// getServiceTime shows that this one call fills it again.
		TestServer.waitFor(() -> home.findViewById(R.id.tv_serviceTime) != null
				&& Screens.text(home, R.id.tv_serviceTime).startsWith("延保至"));
		((TextView) home.findViewById(R.id.tv_serviceTime)).setText("");
		((HomeActivity) home).getServiceTime();
		TestServer.waitFor(() -> Screens.text(home, R.id.tv_serviceTime).startsWith("延保至"));
		home.findViewById(R.id.protect_time_ll).performClick();
		Activity protect = Screens.follow();
		assertTrue(protect instanceof MyProtectActivity);
		ListView list = (ListView) protect.findViewById(R.id.list_view);
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Each adapter row is built and kept if its imei_tv matches. If no row matches, row stays
		// null and the next assertion fails with a NullPointerException.
		View row = null;
		for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
			View r = list.getAdapter().getView(i, null, list);
			row = imei.equals(((TextView) r.findViewById(R.id.imei_tv)).getText().toString()) ? r : null;
		}
		assertEquals("投保中", ((TextView) row.findViewById(R.id.status_tv)).getText().toString());
		assertEquals("2000", ((TextView) row.findViewById(R.id.protect_money_tv)).getText().toString());
		assertEquals("1880", ((TextView) row.findViewById(R.id.protect_in_balance_tv)).getText().toString());

		row.findViewById(R.id.repair_detail_tv).performClick();
		Activity record = Screens.follow();
		// getView(0, null, null) builds the first claim row without a parent, just to read its
		// texts.
		View claim = ((ListView) record.findViewById(R.id.list_view)).getAdapter().getView(0, null, null);
		assertEquals("屏幕摔裂", ((TextView) claim.findViewById(R.id.phone_fault_tv)).getText().toString());
		assertEquals("120", ((TextView) claim.findViewById(R.id.repair_cost_tv)).getText().toString());
	}
}
