/*
 * Robolectric tests of the trade-in flow, run against TestServer. They page and search models,
 * pick this phone's condition and read its price, sell as a customer or as a clerk, and find and
 * cancel orders. Each test walks the app's screens: follow checks which activity a tap started,
 * and the list helpers build rows from a ListView's adapter. The order and logInAsClerk helpers
 * call the app's requests directly so a test can start from an existing order or role.
 * tradeInOrders reads the server's state back after the screens have acted. TestSP keeps the phone
 * check's values between tests, so tearDown clears them.
 */
package vellatec.android.oldfornew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import vellatec.android.R;
import vellatec.android.application.Myapplication;
import vellatec.android.baseview.view.activity.person.MyOrderActivity;
import vellatec.android.baseview.view.activity.person.OldFornewOrderDetailsActivity;
import vellatec.android.baseview.view.oldfornew.BusinessHallListActivity;
import vellatec.android.baseview.view.oldfornew.Input_Order_Find_Activity;
import vellatec.android.baseview.view.oldfornew.MachineConditionSelectionActivity;
import vellatec.android.baseview.view.oldfornew.OldFornewListActivity;
import vellatec.android.baseview.view.oldfornew.OldFornewListFragment;
import vellatec.android.baseview.view.oldfornew.SellOutOrdinaryUsers_Activity;
import vellatec.android.baseview.view.oldfornew.SellOutSalesClerk_Activity;
import vellatec.android.baseview.view.oldfornew.ValuationAndImeiActivity;
import vellatec.android.buyyanbao.Shop;
import vellatec.android.entity.ComprehensiveevaluationofGoods;
import vellatec.android.entity.HardwareTestResult;
import vellatec.android.entity.NetLogin;
import vellatec.android.entity.NetOrderQuery;
import vellatec.android.entity.WithOldchangeNewOrders;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.testsupport.Customers;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.FDMD5Util;
import vellatec.android.utils.sp.TestSP;
import vellatec.android.utils.sp.UserSP;

/** Trade-in: models, the phone's condition and its price, selling as a user or a clerk, trade-in orders. */
@RunWith(RobolectricTestRunner.class)
public class TradeInTest {

	@Before
	public void setUp() {
		// The app is reset before a new customer is made, so each test starts logged in as that
		// customer with no orders.
		Shop.freshApp();
		Customers.newCustomer("");
	}

	/** The phone check's count lives on in TestSP's static instance: leave none to the other tests. */
	@After
	public void tearDown() throws Exception {
		TestSP check = TestSP.getInstance(RuntimeEnvironment.getApplication());
		// questionCount is private, so reflection reaches it; setAccessible must come before set.
		Field count = TestSP.class.getDeclaredField("questionCount");
		count.setAccessible(true);
		count.set(check, "");
		// Besides the field, an empty value is saved under the question-count key, and the test
		// time is emptied too.
		check.save(TestSP.KEY_QUESTION_COUNT, "");
		check.saveTestTime("");
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	/** Trade-in tab: hot models 20 a page, load more, a search; a model's valuation opens its condition screen. */
	@Test
	public void modelsArePagedSearchedAndValued() {
		FragmentActivity home = Screens.home().get();
		home.findViewById(R.id.iv_old_change_new).performClick();
		OldFornewListFragment tab = null;
		// The last OldFornewListFragment found wins; if none is attached, tab stays null and the
		// next line throws.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			tab = f instanceof OldFornewListFragment ? (OldFornewListFragment) f : tab;
		}
		ListView hot = (ListView) tab.getView().findViewById(R.id.list_view);
		// The first page shows 20 models.
		TestServer.waitFor(() -> models(hot).size() == 20);
		// The footer is the full adapter's last item; tapping it loads the next page, which brings
		// the count from 20 to 22.
		footer(hot).performClick();
		TestServer.waitFor(() -> models(hot).size() == 22);

		EditText search = (EditText) tab.getView().findViewById(R.id.et_search);
		search.setText("iphone");
		// Pressing done on the keyboard starts the search, which opens a new list screen.
		search.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Activity found = follow(OldFornewListActivity.class);
		ListView list = (ListView) found.findViewById(R.id.list_view);
		TestServer.waitFor(() -> models(list).size() == 7);
		// models joins title and price with a space, so the title is checked with contains.
		assertTrue(models(list).get(3).contains("苹果 iPhone 7 32G"));
		// The row is built fresh by the adapter, and its valuation button opens the condition
		// screen.
		row(list, 3).findViewById(R.id.bt_valuation).performClick();
		Activity condition = follow(MachineConditionSelectionActivity.class);
		assertEquals("苹果 iPhone 7 32G", Screens.text(condition, R.id.tv_model));
	}

	/** Home's question count values this phone: options picked row by row, the server's price for them. */
	@Test
	public void conditionOfThisPhoneIsPriced() {
		// A faked brand and model, plus a saved test time and question count, make home show this
		// phone and its question link.
		ShadowBuild.setBrand("HUAWEI");
		ShadowBuild.setModel("Mate 9");
		TestSP.getInstance(RuntimeEnvironment.getApplication()).saveTestTime("2025-01-02 10:00:00");
		TestSP.getInstance(RuntimeEnvironment.getApplication()).saveQuestionCount(new HardwareTestResult());
		Activity home = Screens.home().get();
		TestServer.waitFor(() -> Screens.text(home, R.id.phone_name_tv).equals("华为 Mate 9"));
		assertTrue(home.findViewById(R.id.question_tv).isShown());
		home.findViewById(R.id.question_tv).performClick();
		Activity condition = follow(MachineConditionSelectionActivity.class);
		assertEquals("华为 Mate 9", Screens.text(condition, R.id.tv_model));

		ViewGroup rows = (ViewGroup) condition.findViewById(R.id.ll_list);
		// The six condition rows come from the server, so the loop waits for all of them before
		// tapping.
		TestServer.waitFor(() -> rows.getChildCount() == 6);
		((ViewGroup) condition.findViewById(R.id.fl_layout)).getChildAt(1).performClick();
		// Each row opens a picker; its first option is taken and handed back to the condition
		// screen before the next row.
		for (int i = 0; i < rows.getChildCount(); i++) {
			rows.getChildAt(i).performClick();
			Activity pick = Screens.follow();
			row((ListView) pick.findViewById(R.id.list_view), 0).performClick();
			Screens.returnResult(condition, pick);
		}
		condition.findViewById(R.id.bt_valuation).performClick();
		Activity valuation = follow(ValuationAndImeiActivity.class);
		// Mate 9 at 1100: Hong Kong version -5 %, charger +2 %, the rest as new.
		TestServer.waitFor(() -> "￥1067元".equals(Screens.text(valuation, R.id.tv_price)));
	}

	/** Selling as a user: the order's number as a QR code, then the business halls nearest the phone first. */
	@Test
	public void sellingAsAUserShowsTheOrderAsAQrCode() throws Exception {
		((Myapplication) RuntimeEnvironment.getApplication()).mLocationClient.start();
		// The IMEI is 86 plus the last 13 digits of nanoTime, with no padding. For example,
		// 1234567890123456 gives 864567890123456, at most 15 characters.
		String imei = "86" + System.nanoTime() % 10000000000000L;
		Activity sold = sell("103", "苹果 iPhone 7 32G", imei, SellOutOrdinaryUsers_Activity.class);
		TestServer.waitFor(() -> Screens.text(sold, R.id.tv_order).startsWith("订单 No.HS"));
		// Strips the fixed label by its length, leaving the order number that starts with HS.
		String orderSn = Screens.text(sold, R.id.tv_order).substring("订单 No.".length());
		// The QR image must decode to exactly the order number the screen prints.
		assertEquals(orderSn, qr((ImageView) sold.findViewById(R.id.iv_qr)));
		// Orders come newest first, so index 0 is the one just sold.
		NetOrderQuery.Content held = tradeInOrders().get(0);
		assertEquals(orderSn, held.getProductorderno());
		assertEquals(imei, held.getImei());
		// Status "10" is compared with the "20" the cancel test expects after cancelling.
		assertEquals("10", held.getOrder_status());

		sold.findViewById(R.id.bt_showOrder).performClick();
		Activity halls = follow(BusinessHallListActivity.class);
		ListView list = (ListView) halls.findViewById(R.id.list_view);
		// Four halls are expected; the first name view found must be the nearest one.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("东长安街营业厅", Screens.text(halls, R.id.name));
	}

	/** Selling as the seeded clerk: the clerk's page with the order and the voucher's value. */
	@Test
	public void sellingAsAClerk() {
		// Logging in as clerk first makes the same sell steps lead to the clerk's screen instead
		// of the user's.
		logInAsClerk();
		Activity sold = sell("201", "华为 Mate 9", "861234567890123", SellOutSalesClerk_Activity.class);
		TestServer.waitFor(() -> Screens.text(sold, R.id.tv_order).startsWith("订单 No.HS"));
		assertEquals("华为 Mate 9", Screens.text(sold, R.id.tv_model));
		assertTrue(Screens.text(sold, R.id.tv_price).contains("￥1100"));
		assertEquals(Screens.text(sold, R.id.tv_order), "订单 No." + tradeInOrders().get(0).getProductorderno());
	}

	/** My orders' trade-in tab -> the order's details -> cancel: the server holds it cancelled. */
	@Test
	public void tradeInOrderIsCancelledFromMyOrders() {
		// The order is made through requests as the customer, so the screens start from an
		// existing order.
		String orderSn = order("301", "866666666666666");
		FragmentActivity orders = (FragmentActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
		orders.findViewById(R.id.text3).performClick();
		// The tab's fragment is added on demand; the wait ends when the third fragment exists, and
		// index 2 is that tab.
		TestServer.waitFor(() -> orders.getSupportFragmentManager().getFragments().size() == 3);
		ListView rows = (ListView) orders.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.list_view);
		Screens.tapRow(rows, 0);
		Activity details = follow(OldFornewOrderDetailsActivity.class);
		TestServer.waitFor(() -> Screens.text(details, R.id.tv_orderno).equals("订单号：" + orderSn));
		assertEquals("小米6 64G", Screens.text(details, R.id.tv_name));
		assertEquals("900", Screens.text(details, R.id.tv_price));
		assertTrue(Screens.visibleTexts(details).contains("保修"));

		details.findViewById(R.id.bt_cancel_order).performClick();
		TestServer.waitFor(details::isFinishing);
		// The server now holds status "20" for the order that had "10" when new.
		assertEquals("20", tradeInOrders().get(0).getOrder_status());
	}

	/** A clerk finds a customer's order by the number typed at the search screen's title label, and cancels it. */
	@Test
	public void clerkFindsAndCancelsACustomersOrder() {
		// The order is made while the customer is still logged in, so it belongs to the customer
		// and not the clerk.
		String orderSn = order("601", "867777777777777");
		logInAsClerk();
		Activity search = Screens.open(new Intent(RuntimeEnvironment.getApplication(), OldFornewListActivity.class)
				.putExtra("keyword", "三星"));
		search.findViewById(R.id.tv_lable).performClick();
		Activity find = follow(Input_Order_Find_Activity.class);
		((EditText) find.findViewById(R.id.et_order)).setText(orderSn);
		find.findViewById(R.id.tv_findorder).performClick();
		Activity details = follow(OldFornewOrderDetailsActivity.class);
		TestServer.waitFor(() -> Screens.text(details, R.id.tv_name).equals("三星 Galaxy S8"));
		details.findViewById(R.id.bt_cancel_order).performClick();
		TestServer.waitFor(details::isFinishing);
	}

	/** Refusals: a short IMEI, an empty order number, and a cancelled order cancelled again. */
	@Test
	public void refusals() {
		Activity valuation = Screens.open(valuationIntent("103", "苹果 iPhone 7 32G"));
		((EditText) valuation.findViewById(R.id.et_imei)).setText("12345");
		// Five digits are below the six the screen requires, so selling is refused before any
		// request.
		valuation.findViewById(R.id.bt_sellout).performClick();
		assertEquals("IMEI码不能少于六位哦", ShadowToast.getTextOfLatestToast());

		Activity find = Screens.open(new Intent(RuntimeEnvironment.getApplication(), Input_Order_Find_Activity.class));
		// Tapping find with the order field left empty is refused at once.
		find.findViewById(R.id.tv_findorder).performClick();
		assertEquals("订单号不能为空，请重新输入", ShadowToast.getTextOfLatestToast());

		String orderSn = order("101", "868888888888888");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), OldFornewOrderDetailsActivity.class).putExtra("order_sn", orderSn);
		Activity first = Screens.open(open);
		first.findViewById(R.id.bt_cancel_order).performClick();
		TestServer.waitFor(first::isFinishing);
		// The same intent reopens the already cancelled order; the second cancel fails and the
		// screen stays open.
		Activity again = Screens.open(open);
		again.findViewById(R.id.bt_cancel_order).performClick();
		TestServer.waitFor(() -> "取消订单失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	// ------------------------------------------------------------------ steps

	/** The valuation screen as the condition screen opens it, with no option picked. */
	private static Intent valuationIntent(String id, String name) {
		// Empty strings for attributes, accessories and description stand for no option picked.
		return new Intent(RuntimeEnvironment.getApplication(), ValuationAndImeiActivity.class).putExtra("id", id)
				.putExtra("name", name).putExtra("phoneAttr", "").putExtra("phoneAccessories", "").putExtra("phoneDescription", "");
	}

	/** On the valuation screen: the IMEI, sell, confirm; the sell screen the user's role leads to. */
	private static Activity sell(String id, String name, String imei, Class<?> expected) {
		Activity valuation = Screens.open(valuationIntent(id, name));
		// Waits for the price to load, so the sell tap acts on a priced screen.
		TestServer.waitFor(() -> Screens.text(valuation, R.id.tv_price).startsWith("￥"));
		((EditText) valuation.findViewById(R.id.et_imei)).setText(imei);
		valuation.findViewById(R.id.bt_sellout).performClick();
		// Selling asks for confirmation in a dialog; its confirm button must be tapped before the
		// next screen starts.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		return follow(expected);
	}

	/** A trade-in order of the logged-in user made through the app's requests: its number. */
	private static String order(String id, String imei) {
		// The evaluation's cache_sn links the order request below to this valuation.
		ComprehensiveevaluationofGoods v = (ComprehensiveevaluationofGoods) TestServer.ask(l ->
				InterFaceRequestFactory.jComprehensiveevaluationofGoods(id, "", "21", "", l, ComprehensiveevaluationofGoods.class));
		WithOldchangeNewOrders o = (WithOldchangeNewOrders) TestServer.ask(l ->
				InterFaceRequestFactory.jWithOldchangeNewOrders("0", imei, v.getCache_sn(), l, WithOldchangeNewOrders.class));
		return o.getOrder_sn();
	}

	/** Logs in the seeded sales clerk (permission_type 1) and keeps the answer in UserSP, as LoginActivity does. */
	private static void logInAsClerk() {
		// The password is sent as its MD5 hash.
		NetLogin clerk = (NetLogin) TestServer.ask(l -> InterFaceRequestFactory.jLogin("13800000002", FDMD5Util.getMD5("123456"), l, NetLogin.class));
		// The permission type is stored as a string through + "".
		UserSP.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(clerk.getUserid(), clerk.getNickname(), "",
				clerk.getAccess_token(), clerk.getPermission_type() + "");
	}

	/** The user's trade-in orders as the server holds them, newest first. */
	private static List<NetOrderQuery.Content> tradeInOrders() {
		return ((NetOrderQuery) TestServer.ask(l -> InterFaceRequestFactory.jOrderQuery("1", "", "", l, NetOrderQuery.class))).getContent();
	}

	private static Activity follow(Class<?> expected) {
		// The activity the last tap started; the assertion fails the test if a different screen
		// opened.
		Activity next = Screens.follow();
		assertEquals(expected, next.getClass());
		return next;
	}

	/** The model rows an XListView shows (its headers and footer left out): their texts. */
	private static List<String> models(ListView list) {
		List<String> out = new ArrayList<>();
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		// A null adapter gives an empty list; counting the wrapped adapter leaves out the headers
		// and footer.
		for (int i = 0; a != null && i < a.getWrappedAdapter().getCount(); i++) {
			View row = row(list, i);
			// Each entry is the row's title and price joined by a space.
			out.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_proice)).getText());
		}
		return out;
	}

	/** Row i of a list's own adapter (below the headers), as the list would show it. */
	private static View row(ListView list, int i) {
		// Works whether or not the list wraps its adapter, so row i always skips any headers.
		ListAdapter a = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		// A null convertView makes the adapter build a new row that is not attached to the list.
		return a.getView(i, null, list);
	}

	private static View footer(ListView list) {
		// Here the full, header-wrapped adapter is used on purpose, since the footer is its last
		// item.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** The text of the QR code an ImageView shows (transparent pixels read as the white they show on). */
	private static String qr(ImageView view) throws Exception {
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		for (int i = 0; i < px.length; i++) {
			// >>> 24 takes the alpha byte unsigned; a fully transparent pixel would read as black
			// and merge with the dark modules, so it becomes opaque white.
			px[i] = px[i] >>> 24 == 0 ? 0xffffffff : px[i];
		}
		// decode throws if no QR code is found, which fails the test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))))
				.getText();
	}
}
