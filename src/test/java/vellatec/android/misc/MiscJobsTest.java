/*
 * Tests several home-screen features against the test server under Robolectric: common devices,
 * messages, contacts backup and restore, customer service, web pages, the About screen and city
 * choice. Screens are reached through Screens.home() and tap(...), and started activities are
 * picked up with Screens.follow() or Screens.nextStarted(). Results flow back to a caller through
 * Screens.returnResult or a shadow's receiveResult. Server state is checked directly:
 * TestServer.ask wraps listener-based requests, records(...) reads stored feedback and grades, and
 * fetch reads served pages. Several checks read static state the app keeps, such as
 * TipUtil.isHaveMessage, HomeActivity.mNetState and CitySP, so some tests reset it first.
 */
package vellatec.android.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vellatec.android.testsupport.Screens.app;
import static vellatec.android.testsupport.Screens.tap;
import static vellatec.android.testsupport.Screens.tapRow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.BackupActivity;
import vellatec.android.baseview.view.activity.HomeActivity;
import vellatec.android.baseview.view.activity.SelectCityActivityOne;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.buyyanbao.BuyDateActivity;
import vellatec.android.baseview.view.activity.buyyanbao.MyDeviceSelectActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeDetailActivity;
import vellatec.android.baseview.view.activity.customer.CustomerActivity;
import vellatec.android.baseview.view.activity.customer.MessageBoardActivity;
import vellatec.android.baseview.view.activity.person.AboutUsActivity;
import vellatec.android.baseview.view.activity.person.AddDeviceActivity;
import vellatec.android.baseview.view.activity.person.DeviceDetailActivity;
import vellatec.android.baseview.view.activity.person.MyDeviceActivity;
import vellatec.android.baseview.view.activity.person.MyMessageActivity;
import vellatec.android.baseview.view.activity.person.PersonCentreActivity;
import vellatec.android.baseview.view.dialog.CustomerDialog;
import vellatec.android.entity.NetCommonlyUsedequipmentList;
import vellatec.android.entity.NetDevice;
import vellatec.android.entity.NetOrdeCommit;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.testsupport.Customers;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.ContactsUtil;
import vellatec.android.utils.FileUtil;
import vellatec.android.utils.TipUtil;
import vellatec.android.utils.sp.CitySP;
import vellatec.android.utils.sp.UserSP;

/** My devices, messages, contacts backup, customer service, web pages, About and the city, each from HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

	/**
	 * TestServer.get() runs before each test, so the server is up before any screen sends a
	 * request.
	 */
	@Before
	public void server() {
		TestServer.get();
	}

	/**
	 * JUnit runs this after every test, even a failed one, so pending replies settle before the
	 * next test.
	 */
	@After
	public void settleReplies() {
		TestServer.settle();
	}

	/**
	 * Left menu 设置 -> 常用设备: add a phone (brand and model, buy date with an invoice photo, IMEI); the server
	 * holds it with its invoice, the select list shows it, and its detail screen deletes it.
	 */
	@Test
	public void addAndDeleteADevice() throws Exception {
		Customers.newCustomer("");
		PersonCentreActivity centre = tap(Screens.home().get(), R.id.config_ll, PersonCentreActivity.class);
		MyDeviceActivity devices = tap(centre, R.id.often_device_ll, MyDeviceActivity.class);
		ListView list = devices.findViewById(R.id.list_view);
		// A new customer has no devices, so the list's one row is its footer. Tapping that footer
		// opens the add screen.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1); // the footer only
		list.getAdapter().getView(0, null, list).performClick();
		AddDeviceActivity add = (AddDeviceActivity) Screens.follow();

		add.findViewById(R.id.phone_brand_ll).performClick();
		Activity picker = Screens.follow();
		tapRow(picker.findViewById(R.id.modelist_lv), 0);
		// Screens.returnResult hands the picker's result to the add screen, as finishing it would
		// on a device. The brand and model only reach the add screen this way.
		Screens.returnResult(add, picker);
		add.findViewById(R.id.buy_date_ll).performClick();
		BuyDateActivity dates = (BuyDateActivity) Screens.follow();
		dates.findViewById(R.id.btn_invoice).performClick();
		// Dialog item 1 starts an activity for a picture. The test answers that started intent
		// with a result whose data is a file Uri to a small temporary file.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		File photo = File.createTempFile("invoice", ".jpg");
		Files.write(photo.toPath(), "invoice".getBytes("UTF-8"));
		shadowOf(dates).receiveResult(Screens.nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		dates.findViewById(R.id.btn_sure).performClick();
		Screens.returnResult(add, dates);
		// The IMEI is 861000000000000 plus the remainder of System.nanoTime() over 100000000000,
		// so it changes from run to run. For example, a nanoTime of 123456789012345 leaves
		// 56789012345 and gives 861056789012345.
		String imei = String.valueOf(861000000000000L + System.nanoTime() % 100000000000L);
		Screens.type(add, R.id.imei_et, imei);
		add.findViewById(R.id.add_btn).performClick();
		// The add screen finishes only once the server has accepted the device, so the test waits
		// for that before returning its result.
		TestServer.waitFor(add::isFinishing);
		Screens.returnResult(devices, add);

		// The customer has exactly one device, so index 0 is the one just added.
		NetDevice held = ((NetCommonlyUsedequipmentList) TestServer.ask(l -> InterFaceRequestFactory
				.jCommonlyUsedequipmentList(l, NetCommonlyUsedequipmentList.class))).getContent().get(0);
		assertEquals(imei, held.getImei());
		assertEquals(text(add, R.id.buy_date_tv), held.getBuydate());
		// The invoice path points under /files/, which shows the photo was uploaded with the
		// device.
		assertTrue(held.getInvoice(), held.getInvoice().contains("/files/"));
		// After the add screen's result the list reloads: one device row plus the footer.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(held.getBrandname(), ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.name)).getText().toString());

		MyDeviceSelectActivity select = (MyDeviceSelectActivity) Screens.open(new Intent(devices, MyDeviceSelectActivity.class));
		tapRow(select.findViewById(R.id.list_view), 0);
		// The select screen answers a tapped device with result code 300 and the device in the
		// "device" extra.
		assertEquals(300, shadowOf(select).getResultCode());
		assertEquals(imei, ((NetDevice) shadowOf(select).getResultIntent().getSerializableExtra("device")).getImei());

		tapRow(list, 0);
		DeviceDetailActivity detail = (DeviceDetailActivity) Screens.follow();
		assertEquals(detail.getString(R.string.imei_code) + imei, text(detail, R.id.IMEI_tv));
		detail.findViewById(R.id.tv_lable).performClick();
		// Deleting asks for confirmation first. The detail screen finishes once the server has
		// removed the device.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		TestServer.waitFor(detail::isFinishing);
		Screens.returnResult(devices, detail);
		// The list is back to its footer alone, and the server holds no device.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(((NetCommonlyUsedequipmentList) TestServer.ask(l -> InterFaceRequestFactory
				.jCommonlyUsedequipmentList(l, NetCommonlyUsedequipmentList.class))).getContent().isEmpty());
	}

	/**
	 * The server tells of a new order and a new repair: the home screen marks unread messages, the left menu's
	 * 我的消息 lists both, each opens its order or repair, and once read the mark goes.
	 */
	@Test
	public void messagesOpenTheirOrderAndRepairAndAreRead() {
		String phone = Customers.newCustomer("");
		String imei = String.valueOf(862000000000000L + System.nanoTime() % 100000000000L);
		// jOrderCommit declares FileNotFoundException, and the listener lambda cannot throw it, so
		// it is rethrown as an AssertionError.
		NetOrdeCommit order = (NetOrdeCommit) TestServer.ask(l -> {
			try {
				InterFaceRequestFactory.jOrderCommit("P1", "顾客", phone, "1", "101", imei, "2026-01-01", "alipay", null,
						null, "", "1", l, NetOrdeCommit.class);
			} catch (FileNotFoundException e) {
				throw new AssertionError(e);
			}
		});
		// A repair for the same IMEI and phone gives the customer a second message.
		NetState repair = (NetState) TestServer.ask(l -> InterFaceRequestFactory.jOnlineRepair("1", "[]", "屏幕碎了", imei, "1",
				"101", "顾客", phone, "100", "北京市东城区", "2026-12-30", "", "0", l, NetState.class));
		ActivityController<HomeActivity> home = Screens.home();
		// The unread mark appears once home's message check returns. TipUtil.isHaveMessage is the
		// static flag kept alongside it.
		TestServer.waitFor(() -> home.get().findViewById(R.id.tip_my_message).getVisibility() == View.VISIBLE);
		assertTrue(TipUtil.isHaveMessage);

		MyMessageActivity messages = tap(home.get(), R.id.my_message_ll, MyMessageActivity.class);
		ListView list = messages.findViewById(R.id.list_view);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		// Row 0 is the repair's message and row 1 the order's, each checked by a text the row
		// shows.
		assertEquals("维修订单已提交", text(list.getAdapter().getView(0, null, list), R.id.name_tv));
		assertEquals("查看订单详情", text(list.getAdapter().getView(1, null, list), R.id.detail_tv));
		tapRow(list, 0);
		Activity repairDetail = Screens.follow();
		// Each detail screen fills from the server, so the test waits until it shows the repair's
		// service order number or the order's number.
		TestServer.waitFor(() -> text(repairDetail, R.id.repair_work_order_no_tv).endsWith(repair.getServiceorderid()));
		tapRow(list, 1);
		Activity orderDetail = Screens.follow();
		TestServer.waitFor(() -> order.getProductorderno().equals(text(orderDetail, R.id.order_no_tv)));

		// Each round asks the server afresh until its unread flag is "0", which holds once both
		// messages have been opened.
		TestServer.waitFor(() -> "0".equals(((NetState) TestServer.ask(l -> InterFaceRequestFactory.jIsNoReadMessageFlag(l,
				NetState.class))).getIs_have()));
		// Pausing and resuming home makes it check again and hide the mark.
		home.pause().resume();
		TestServer.waitFor(() -> home.get().findViewById(R.id.tip_my_message).getVisibility() == View.GONE);
		assertFalse(TipUtil.isHaveMessage);
	}

	/**
	 * Left menu 通讯录备份: the phone's contacts go up as one file; on a phone without them, restore downloads
	 * that file and writes the contacts back with their numbers and company.
	 */
	@Test
	public void contactsGoUpAndComeBack() {
		Customers.newCustomer("");
		PhoneContacts.install();
		contact("李雷", "13900000001", "星辰科技");
		contact("韩梅梅", "13900000002", "");
		ActivityController<HomeActivity> home = Screens.home();
		BackupActivity backup = tap(home.get(), R.id.backup_ll, BackupActivity.class);
		// Resetting the toasts first means the wait below can only end on the toast from this
		// upload.
		ShadowToast.reset();
		backup.findViewById(R.id.backup_to_net).performClick();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("共上传（覆盖）2个联系人", ShadowToast.getTextOfLatestToast());

		// Deleting every raw contact leaves the phone without contacts before the restore.
		app().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
		BackupActivity restore = tap(home.get(), R.id.backup_ll, BackupActivity.class);
		ShadowToast.reset();
		restore.findViewById(R.id.restore_to_phone).performClick();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已恢复2个联系人", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("李雷", "韩梅梅"), ContactsUtil.testReadAllContacts(app()));
		List<String> rows = new ArrayList<>();
		// Data rows other than names, ordered by _id, list the phone and company values in insert
		// order. The second contact had an empty company, and contact() writes no row for it, so
		// only three values appear.
		try (Cursor c = app().getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] {"data1"},
				"mimetype <> ?", new String[] {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, "_id")) {
			while (c.moveToNext()) {
				rows.add(c.getString(0));
			}
		}
		assertEquals(Arrays.asList("13900000001", "星辰科技", "13900000002"), rows);

		// A contact without a name goes up too; restoring again in the same screen adds nobody twice.
		contact(null, "13900000003", "");
		// The restore screen still holds its buttons. Backing up from it uploads all three
		// contacts.
		restore.findViewById(R.id.backup_to_net).performClick();
		TestServer.waitFor(() -> "共上传（覆盖）3个联系人".equals(ShadowToast.getTextOfLatestToast()));
		restore.findViewById(R.id.restore_to_phone).performClick();
		// Every contact in the file is already on the phone, so a second restore adds none and
		// three contacts remain.
		TestServer.waitFor(() -> "已恢复0个联系人".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, ContactsUtil.testReadAllContacts(app()).size());
	}

	/**
	 * Left menu 智能客服: a question lists the matching answers as rows, a row shows its answer, an unknown
	 * question and the 人工客服 entry open the dialog for a person; the message board sends feedback; leaving
	 * asks for a rating, which the server keeps.
	 */
	@Test
	public void customerServiceAnswersTakesFeedbackAndARating() {
		String phone = Customers.newCustomer("");
		CustomerActivity customer = tap(Screens.home().get(), R.id.intelligence_customer_ll, CustomerActivity.class);
		ListView list = customer.findViewById(R.id.list_view);
		Screens.type(customer, R.id.et, "延保");
		customer.findViewById(R.id.send).performClick();
		// After the first question the list holds three rows. Row 2 carries the matching
		// questions, and their child 1 is the first question.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
		ViewGroup answers = (ViewGroup) ((ViewGroup) list.getAdapter().getView(2, null, list).findViewById(R.id.question_view)).getChildAt(0);
		assertEquals("1、延保什么时候生效？", ((TextView) answers.getChildAt(1)).getText().toString());
		answers.getChildAt(1).performClick();
		// Tapping a question appends its answer as row 3.
		assertEquals("支付成功后即刻生效，保障期从下单当日起计算。", questionRow(list, 3).getText().toString());

		Screens.type(customer, R.id.et, "天气怎么样");
		customer.findViewById(R.id.send).performClick();
		// A question with no match adds three more rows. The last one, row 5, offers the handoff
		// to a person and opens a CustomerDialog when tapped.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 6);
		assertEquals("没有找到相关问题，点此转人工客服", questionRow(list, 5).getText().toString());
		questionRow(list, 5).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomerDialog);
		ShadowDialog.getLatestDialog().dismiss();
		// The title-bar label reveals the 人工客服 entry, which opens a CustomerDialog of its own.
		customer.findViewById(R.id.tv_lable).performClick();
		customer.findViewById(R.id.person_customer_ll).performClick();
		Dialog person = ShadowDialog.getLatestDialog();
		assertTrue(person instanceof CustomerDialog && person.isShowing());
		person.findViewById(R.id.left_btn).performClick();

		MessageBoardActivity board = tap(customer, R.id.message_board_ll, MessageBoardActivity.class);
		Screens.type(board, R.id.name_et, "顾客");
		Screens.type(board, R.id.phone_et, phone);
		// The feedback text ends with the customer's phone number, so it differs from feedback
		// left by other runs. The check reads the newest stored feedback record.
		Screens.type(board, R.id.content_et, "希望增加夜间上门维修 " + phone);
		board.findViewById(R.id.activate_btn).performClick();
		TestServer.waitFor(board::isFinishing);
		List<Map<String, Object>> feedback = TestServer.get().records("feedback");
		assertEquals("希望增加夜间上门维修 " + phone, feedback.get(feedback.size() - 1).get("question"));

		// Leaving the customer screen asks for a rating. Confirming it stores a grade with the
		// user's ID and appraise "1" and finishes the screen.
		customer.findViewById(R.id.tv_back).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		TestServer.waitFor(customer::isFinishing);
		Map<String, Object> grade = last(TestServer.get().records("grades"));
		assertEquals(UserSP.getInstance(app()).getUserID(), grade.get("userid"));
		assertEquals("1", grade.get("appraise"));
	}

	/**
	 * Every web-page type the app opens asks the stand-in server for its page (never 203.0.113.10), the default
	 * is the server's own page; in the customer's coupon page a coupon link checks the coupon and opens its
	 * product, a tel: link opens the dialer.
	 */
	@Test
	public void webPagesComeFromTheServer() throws Exception {
		Customers.newCustomer("VT2024");
		// Each pair gives a page type extra and the title its page must carry. The null type
		// stands for the default, which must be the server's service-centre page.
		String[][] types = {{"type_recommend", "推荐文章"}, {"type_often_question", "常见问题"},
				{"type_favorable_info", "优惠信息"}, {"type_service_guide", "服务说明"}, {"type_help", "使用帮助"},
				{"type_service_protocol", "服务协议"}, {"type_activate_protocol", "激活协议"},
				{"type_my_favorable", "我的优惠券"}, {"type_imei_help", "如何获取IMEI"}, {"type_policy", "保单条款"}, {null, "服务中心"}};
		WebView coupons = null;
		for (String[] type : types) {
			// The same NAME and CONTENT extras go with every type, so only the TYPE extra decides
			// which page loads.
			WebView web = Screens.open(new Intent(app(), WebViewActivity.class).putExtra(WebViewActivity.TYPE, type[0])
					.putExtra(WebViewActivity.NAME, "保单条款").putExtra(WebViewActivity.CONTENT,
							TestServer.get().domain() + "/page?type=policy&id=1")).findViewById(R.id.webview);
			String url = shadowOf(web).getLastLoadedUrl();
			assertTrue(url, url.startsWith(TestServer.get().domain() + "/"));
			// The loaded page is fetched again over HTTP, and its title must match the type, so
			// each type is tied to its own page.
			assertTrue(url + " " + type[1], fetch(url).contains("<title>" + type[1]));
			// The coupon page's WebView is kept for the link checks below.
			coupons = "type_my_favorable".equals(type[0]) ? web : coupons;
		}

		// The coupon page's HTML holds a relative /interface/usecoupon link with a couponid. The
		// regex takes that path from the first such link.
		Matcher link = Pattern.compile("href=\"(/interface/usecoupon\\?couponid=[^\"]+)\"")
				.matcher(fetch(shadowOf(coupons).getLastLoadedUrl()));
		assertTrue(link.find());
		shadowOf(coupons).getWebViewClient().shouldOverrideUrlLoading(coupons, "http://127.0.0.1:" + TestServer.get().port() + link.group(1));
		Activity product = Screens.follow();
		assertEquals(ProductTypeDetailActivity.class, product.getClass());
		shadowOf(coupons).getWebViewClient().shouldOverrideUrlLoading(coupons, "tel:400-123-4567");
		Intent dial = Screens.nextStarted();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		// The dialer intent carries the number without its dashes.
		assertEquals("tel:4001234567", dial.getDataString());
	}

	/**
	 * Left menu 设置 -> 关于: help and agreement pages; the version check says newest, and when the server offers
	 * a newer version it downloads it into yichuang/update and opens the installer; share goes to the share
	 * stand-in; clearing the cache forgets the chosen city.
	 */
	@Test
	public void aboutChecksTheVersionAndClearsTheCache() {
		Customers.newCustomer("");
		CitySP.getInstance(app()).saveCityName("深圳市");
		PersonCentreActivity centre = tap(Screens.home().get(), R.id.config_ll, PersonCentreActivity.class);
		AboutUsActivity about = tap(centre, R.id.about_yichuang_ll, AboutUsActivity.class);
		// The About screen shows the app's current version as v1.0.
		assertEquals("v1.0", text(about, R.id.current_version_tv));
		about.findViewById(R.id.help_ll).performClick();
		assertEquals("type_help", Screens.nextStarted().getStringExtra(WebViewActivity.TYPE));
		about.findViewById(R.id.service_agreement_ll).performClick();
		assertEquals("type_service_protocol", Screens.nextStarted().getStringExtra(WebViewActivity.TYPE));
		about.findViewById(R.id.share_ll).performClick();
		// Sharing starts no activity.
		assertNull(Screens.nextStarted());

		about.findViewById(R.id.version_update_ll).performClick();
		TestServer.waitFor(() -> about.getString(R.string.newest_version).equals(text(about, R.id.hint_new_version_tv)));
		// The server now offers version "2", so the next check finds a newer version. The finally
		// block puts back "1", so a failure here does not change what later tests see.
		TestServer.get().setAppVersion("2");
		try {
			about.findViewById(R.id.version_update_ll).performClick();
			Intent[] install = new Intent[1];
			TestServer.waitFor(() -> (install[0] = Screens.nextStarted()) != null);
			assertEquals(about.getString(R.string.discover_new_version), text(about, R.id.hint_new_version_tv));
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			// The installer intent's data is the downloaded file. It must sit in yichuang/update
			// under FileUtil's root path and must not be empty.
			File apk = new File(install[0].getData().getPath());
			assertEquals(FileUtil.getRootPath(app()) + "/yichuang/update", apk.getParent());
			assertTrue(apk.length() > 0);
		} finally {
			TestServer.get().setAppVersion("1");
		}

		about.findViewById(R.id.clear_cache_ll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		// Clearing the cache drops the saved 深圳市, and CitySP then reports 北京.
		assertEquals("北京", CitySP.getInstance(app()).getCityName());
	}

	/**
	 * Home title bar -> 选择城市: a province, one of its cities, one of its areas; CitySP keeps the three and the
	 * home screen shows the city. A province left without a city changes none of them.
	 */
	@Test
	public void cityChoiceIsKeptAndShownAtHome() {
		// Clearing CitySP starts the test with no saved city.
		CitySP.getInstance(app()).clear();
		ActivityController<HomeActivity> home = Screens.home();
		// The province list uses HomeActivity's static mNetState, so the test waits for home to
		// fill it before opening the picker.
		TestServer.waitFor(() -> HomeActivity.mNetState != null);
		Activity provinces = tap(home.get(), R.id.tv_lable, SelectCityActivityOne.class);
		tapCity(provinces, 2, "广东省");
		Activity cities = Screens.follow();
		tapCity(cities, 1, "深圳市");
		Activity areas = Screens.follow();
		tapCity(areas, 1, "南山区");
		// Choosing an area finishes all three picker screens.
		TestServer.waitFor(() -> provinces.isFinishing() && cities.isFinishing() && areas.isFinishing());

		home.pause().resume();
		assertEquals("深圳市", text(home.get(), R.id.tv_lable));
		CitySP city = CitySP.getInstance(app());
		// CitySP keeps the province, city and area IDs of the choice.
		assertEquals(Arrays.asList("440000", "440300", "440305"), Arrays.asList(city.getProvinceId(), city.getCityID(), city.getAreId()));

		// A province tapped and backed out of, with no city chosen, leaves the kept choice as it was.
		Activity again = tap(home.get(), R.id.tv_lable, SelectCityActivityOne.class);
		tapCity(again, 2, "广东省");
		// The city list opens, but no city is chosen before both pickers close.
		Screens.follow().finish();
		again.finish();
		assertEquals(Arrays.asList("440000", "440300", "440305"), Arrays.asList(city.getProvinceId(), city.getCityID(), city.getAreId()));

		// Before home knows the server's version the provinces still load.
		HomeActivity.mNetState = null;
		HomeActivity.mCityandRegionalList = null;
		ListView list = Screens.open(new Intent(app(), SelectCityActivityOne.class)).findViewById(R.id.list_view);
		TestServer.waitFor(() -> list.getAdapter().getCount() > 2);
	}

	/**
	 * contact() inserts a raw contact with the given display name, then one Data row for the phone
	 * and one for the company. An empty phone or company gets no row. Each row's third value goes
	 * into data2 as given.
	 */
	static void contact(String name, String phone, String company) {
		ContentResolver r = app().getContentResolver();
		ContentValues v = new ContentValues();
		v.put(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY, name);
		long id = ContentUris.parseId(r.insert(ContactsContract.RawContacts.CONTENT_URI, v));
		String[][] rows = {{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone, "2"},
				{ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, company, null}};
		for (String[] row : rows) {
			if (!row[1].isEmpty()) {
				v.clear();
				v.put("raw_contact_id", id);
				v.put("mimetype", row[0]);
				v.put("data1", row[1]);
				v.put("data2", row[2]);
				r.insert(ContactsContract.Data.CONTENT_URI, v);
			}
		}
	}

	/** The answer text of a one-question row of the customer-service list. */
	private static TextView questionRow(ListView list, int position) {
		// The answer text sits in the first child of the first child of the row's question_view.
		View row = list.getAdapter().getView(position, null, list);
		return (TextView) ((ViewGroup) ((ViewGroup) row.findViewById(R.id.question_view)).getChildAt(0)).getChildAt(0);
	}

	private static void tapCity(Activity picker, int position, String name) {
		ListView list = picker.findViewById(R.id.list_view);
		TestServer.waitFor(() -> list.getAdapter().getCount() > position);
		// Before tapping, the checkbox's text is checked against the expected name, so a changed
		// list order fails here instead of choosing the wrong place.
		CheckBox box = list.getAdapter().getView(position, null, list).findViewById(R.id.cb_title);
		assertEquals(name, box.getText().toString());
		box.performClick();
		TestServer.waitFor(() -> true);
	}

	private static String text(Activity screen, int id) {
		return Screens.text(screen, id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * last() returns the final element. An empty list makes get(-1) throw
	 * IndexOutOfBoundsException.
	 */
	private static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}

	private static String fetch(String url) throws Exception {
		// URI.create(url).toASCIIString() percent-encodes non-ASCII characters, such as Chinese in
		// a query, before the URL is opened.
		HttpURLConnection c = (HttpURLConnection) new URL(URI.create(url).toASCIIString()).openConnection();
		// Any status other than 200 fails the test before the body is read.
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			// The whole body is read and decoded as UTF-8, so titles in Chinese compare correctly.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
