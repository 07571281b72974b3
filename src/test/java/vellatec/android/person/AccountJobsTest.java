/*
 * Drives each account job from HomeActivity's left menu to the server: logging in, the third-party
 * buttons, registering with a code and an invitation, resetting a forgotten password, editing the
 * profile and avatar, opening every menu row and logging out. Each test starts as a guest, and
 * Accounts supplies fresh users and phones so tests do not share server data. Codes sent to a
 * phone are read back with lastCode. The home screen is paused and resumed where its header must
 * be read again from the stored user.
 */
package vellatec.android.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vellatec.android.testsupport.Screens.app;
import static vellatec.android.testsupport.Screens.tap;
import static vellatec.android.testsupport.Screens.text;
import static vellatec.android.testsupport.Screens.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.BackupActivity;
import vellatec.android.baseview.view.activity.HomeActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.customer.CustomerActivity;
import vellatec.android.baseview.view.activity.entrycardactivate.EntryCardActivateActivity;
import vellatec.android.baseview.view.activity.onlinerepair.SelectthemeshActivity;
import vellatec.android.baseview.view.activity.person.EditPersonInfoActivity;
import vellatec.android.baseview.view.activity.person.ForgetPasswordActivity;
import vellatec.android.baseview.view.activity.person.LoginActivity;
import vellatec.android.baseview.view.activity.person.MyMessageActivity;
import vellatec.android.baseview.view.activity.person.MyOrderActivity;
import vellatec.android.baseview.view.activity.person.MyProtectActivity;
import vellatec.android.baseview.view.activity.person.PersonCentreActivity;
import vellatec.android.baseview.view.activity.person.PersonInfoActivity;
import vellatec.android.baseview.view.activity.person.RegisterActivity;
import vellatec.android.baseview.view.activity.person.RegisterResultActivity;
import vellatec.android.baseview.view.activity.person.ResetPasswordActivity;
import vellatec.android.entity.NetLogin;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.sp.UserSP;

/** The account jobs, each from HomeActivity's left menu to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void guest() {
		TestServer.get();
		UserSP.getInstance(app()).clear();
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	/** Left menu (guest) -> LoginActivity: phone and password log in; the menu shows the user. */
	@Test
	public void logInFromTheLeftMenuShowsTheUser() {
		// Indices as these tests use them: 0 is the phone, 1 the user id, 3 the display name.
		String[] user = Accounts.newUser("abc123");
		ActivityController<HomeActivity> home = Screens.home();
		// Tapping the guest's header row must start the login screen, which tap opens for the
		// test.
		Activity login = tap(home.get(), R.id.person_info_ll, LoginActivity.class);
		type(login, R.id.phone_no_et, user[0]);
		type(login, R.id.password_et, "abc123");
		login.findViewById(R.id.login_btn).performClick();
		// Both conditions are needed: the screen closes after the reply, and the stored phone
		// shows the user was saved.
		TestServer.waitFor(() -> login.isFinishing() && user[0].equals(UserSP.getInstance(app()).getContactWay()));
		assertEquals(user[1], UserSP.getInstance(app()).getUserID());
		// Pausing and resuming makes the menu header read the stored user again.
		home.pause().resume();
		assertEquals(user[3], text(home.get(), R.id.name_tv));
		assertEquals(user[0], text(home.get(), R.id.phone_tv));
	}

	/** QQ, WeChat and Sina: their sign-in answers not signed in, so nobody logs in. */
	@Test
	public void thirdPartyButtonsLogNobodyIn() {
		Activity login = tap(Screens.home().get(), R.id.my_order_ll, LoginActivity.class);
		for (int id : new int[] {R.id.qq_ll, R.id.weixin_ll, R.id.weibo_ll}) {
			login.findViewById(id).performClick();
			// Idles the main looper so each sign-in's callbacks have run before the button is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			// The button is enabled again after each refused sign-in.
			assertTrue(login.findViewById(id).isEnabled());
		}
		assertFalse(UserSP.getInstance(app()).isLogin());
		assertFalse(login.isFinishing());
		// the server's third-party op answers what LoginActivity reads
		final NetLogin[] reply = new NetLogin[1];
		// Calls the third-party login op directly with a fresh id, to show the server answers a
		// user id and token even though the buttons log nobody in.
		InterFaceRequestFactory.jThethirPartyLogging("qq-" + Accounts.freshPhone(), "QQ用户", "", "2", new OnNetListener() {
			@Override
			public void success(Object obj) {
				reply[0] = (NetLogin) obj;
			}
		}, NetLogin.class);
		TestServer.waitFor(() -> reply[0] != null);
		assertFalse(reply[0].getUserid().isEmpty() || reply[0].getAccess_token().isEmpty());
	}

	/** Login -> register with a code and an invitation -> RegisterResultActivity shows the coupon. */
	@Test
	public void registerWithAnInvitationShowsItsCoupon() {
		Activity login = tap(Screens.home().get(), R.id.person_info_ll, LoginActivity.class);
		Activity register = tap(login, R.id.tv_lable, RegisterActivity.class);
		String phone = Accounts.freshPhone();
		type(register, R.id.nickname_et, "新用户");
		type(register, R.id.phone_no_et, phone);
		register.findViewById(R.id.get_auth_code_btn).performClick();
		// The server records the code it sent; the test waits for it, then types it like a user
		// would.
		TestServer.waitFor(() -> TestServer.get().lastCode(phone) != null);
		type(register, R.id.auth_code_et, TestServer.get().lastCode(phone));
		type(register, R.id.password_et, "pass66");
		type(register, R.id.password_again_et, "pass66");
		type(register, R.id.invite_et, "VT2024");
		// Waits until the coupon data is loaded, since the result dialog's coupon title is checked
		// below.
		TestServer.waitFor(() -> vellatec.android.utils.SendProduceUtil.couponProduce != null);
		register.findViewById(R.id.register_btn).performClick();
		Activity result = Screens.follow();
		assertTrue(result instanceof RegisterResultActivity);
		assertTrue(register.isFinishing());
		// The latest dialog is the coupon shown by the result screen.
		Dialog coupon = ShadowDialog.getLatestDialog();
		assertTrue(coupon.isShowing());
		assertEquals("新人延保体验券", ((TextView) coupon.findViewById(R.id.tv_msg)).getText().toString());
		assertTrue(UserSP.getInstance(app()).isLogin());
		assertEquals("", UserSP.getInstance(app()).getPassword()); // not remembered, so not kept
		// The profile is read with the phone, the new user id and the token just stored.
		assertEquals("新用户", Accounts.profile(new String[] {phone, UserSP.getInstance(app()).getUserID(),
				UserSP.getInstance(app()).getAccessToken()}).get("nickname").getAsString());
	}

	/** Login -> forgot password -> code -> reset: the new password logs in, the old one not. */
	@Test
	public void forgotPasswordSetsANewOne() {
		String[] user = Accounts.newUser("old111");
		// The code sent at registration is kept, so the wait below can tell the reset code apart
		// from it.
		String registerCode = TestServer.get().lastCode(user[0]);
		Activity login = tap(Screens.home().get(), R.id.person_info_ll, LoginActivity.class);
		Activity forget = tap(login, R.id.forget_password_tv, ForgetPasswordActivity.class);
		type(forget, R.id.phone_no_et, user[0]);
		forget.findViewById(R.id.get_auth_code_btn).performClick();
		// A code equal to the registration code would mean the reset code had not come yet.
		TestServer.waitFor(() -> !registerCode.equals(TestServer.get().lastCode(user[0])));
		type(forget, R.id.auth_code_et, TestServer.get().lastCode(user[0]));
		Activity reset = tap(forget, R.id.reset_password_btn, ResetPasswordActivity.class);
		type(reset, R.id.password_et, "new222");
		type(reset, R.id.password_again_et, "new222");
		reset.findViewById(R.id.sure_btn).performClick();
		TestServer.waitFor(reset::isFinishing);

		// The login screen is still open under the closed reset screens, so it is reused.
		type(login, R.id.phone_no_et, user[0]);
		type(login, R.id.password_et, "old111");
		login.findViewById(R.id.login_btn).performClick();
		// The button is enabled again once the refused reply is handled; the user must still be a
		// guest.
		TestServer.waitFor(() -> login.findViewById(R.id.login_btn).isEnabled());
		assertFalse(UserSP.getInstance(app()).isLogin());
		type(login, R.id.password_et, "new222");
		login.findViewById(R.id.login_btn).performClick();
		TestServer.waitFor(login::isFinishing);
		assertEquals(user[1], UserSP.getInstance(app()).getUserID());
	}

	/** Left menu -> PersonInfoActivity: nickname, a new phone with its code, and the avatar upload. */
	@Test
	public void profileEditsReachTheServer() throws Exception {
		String[] user = Accounts.newUser("abc123");
		Accounts.logIn(user);
		Activity info = tap(Screens.home().get(), R.id.person_info_ll, PersonInfoActivity.class);

		Activity edit = tap(info, R.id.nickname_ll, EditPersonInfoActivity.class);
		type(edit, R.id.content_et, "新昵称");
		// The label button saves the field and closes the edit screen after the reply.
		edit.findViewById(R.id.tv_lable).performClick();
		TestServer.waitFor(edit::isFinishing);

		String phone = Accounts.freshPhone();
		Activity contact = tap(info, R.id.contact_way_ll, EditPersonInfoActivity.class);
		type(contact, R.id.content_et, phone);
		contact.findViewById(R.id.get_auth_code_btn).performClick();
		TestServer.waitFor(() -> TestServer.get().lastCode(phone) != null);
		type(contact, R.id.auth_code_et, TestServer.get().lastCode(phone));
		// The new phone is saved only with the code sent to it.
		contact.findViewById(R.id.tv_lable).performClick();
		TestServer.waitFor(contact::isFinishing);

		// Both edits are read back from the server's profile, not from the screen.
		JsonObject profile = Accounts.profile(user);
		assertEquals("新昵称", profile.get("nickname").getAsString());
		assertEquals(phone, profile.get("phone").getAsString());

		// the avatar: head -> album -> the picked picture goes up as "image"
		info.findViewById(R.id.head_ll).performClick();
		// Item 1 of the avatar source dialog starts an album pick.
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(1);
		// The pick is started for a result, so the chosen picture is handed back by hand below.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(app().getCacheDir(), "avatar.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 64 by 48 PNG, so the returned URI points to a decodable image.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// Waits until the server's profile has an image and the stored head is a URL, both after
		// the upload reply.
		TestServer.waitFor(() -> !Accounts.profile(user).get("image").getAsString().isEmpty()
				&& UserSP.getInstance(app()).getUserHead().startsWith("http"));
		String head = UserSP.getInstance(app()).getUserHead();
		assertEquals(Accounts.profile(user).get("image").getAsString(), head);
		// Fetching the head URL returns 200 with a body, so the uploaded file is served.
		HttpURLConnection c = (HttpURLConnection) new URL(head).openConnection();
		assertEquals(200, c.getResponseCode());
		assertTrue(c.getContentLength() > 0);
	}

	/** Each row of the left menu opens its screen; a guest is asked to log in first. */
	@Test
	public void leftMenuOpensItsScreens() {
		Activity home = Screens.home().get();
		// As a guest, the messages row opens login instead of the messages screen.
		tap(home, R.id.my_message_ll, LoginActivity.class);
		Accounts.logIn(Accounts.newUser("abc123"));
		// rows and screens are paired by index; the offers row and the newness row both open the
		// web view.
		int[] rows = {R.id.person_info_ll, R.id.my_protect_ll, R.id.my_order_ll, R.id.my_message_ll,
				R.id.favorable_info_ll, R.id.backup_ll, R.id.net_dot_query_ll, R.id.entity_card_activate_ll,
				R.id.intelligence_customer_ll, R.id.newness_recommend_ll, R.id.config_ll};
		Class<?>[] screens = {PersonInfoActivity.class, MyProtectActivity.class, MyOrderActivity.class,
				MyMessageActivity.class, WebViewActivity.class, BackupActivity.class, SelectthemeshActivity.class,
				EntryCardActivateActivity.class, CustomerActivity.class, WebViewActivity.class,
				PersonCentreActivity.class};
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			// Each started intent is taken in turn, so every pass of the loop reads the screen its
			// own tap started.
			Intent started = Screens.nextStarted();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	/** Left menu "设置" -> PersonCentreActivity: log out clears the user; the menu shows a guest. */
	@Test
	public void personCentreLogOutLeavesAGuest() {
		String[] user = Accounts.newUser("abc123");
		Accounts.logIn(user);
		ActivityController<HomeActivity> home = Screens.home();
		// The header already shows the logged-in user before logging out.
		assertEquals(user[3], text(home.get(), R.id.name_tv));
		Activity centre = tap(home.get(), R.id.config_ll, PersonCentreActivity.class);
		assertEquals(user[3], text(centre, R.id.name_tv));
		View logOut = centre.findViewById(R.id.log_out_ll);
		assertEquals(View.VISIBLE, logOut.getVisibility());
		logOut.performClick();
		// Logging out closes the settings screen at once.
		assertTrue(centre.isFinishing());
		assertFalse(UserSP.getInstance(app()).isLogin());
		home.pause().resume();
		// After resuming, the header reads the cleared user and shows the guest prompt.
		assertEquals("请登录", text(home.get(), R.id.name_tv));
		// Logging out starts no other screen.
		assertNull(Screens.nextStarted());
	}
}
