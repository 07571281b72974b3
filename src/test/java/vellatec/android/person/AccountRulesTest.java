/*
 * Drives the login, register and forgotten-password screens under Robolectric against the shared
 * TestServer, and checks the refusal rules through the toast each tap leaves. Each test starts
 * logged out, because guest clears UserSP, and ends with TestServer.settle. The logIn and register
 * helpers fill the fields, reset the toast, tap and wait for a message. The tests then assert that
 * nothing was saved as logged in and no screen was started. Accounts.newUser sets up any user that
 * must already exist.
 */
package vellatec.android.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static vellatec.android.testsupport.Screens.app;
import static vellatec.android.testsupport.Screens.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.person.ForgetPasswordActivity;
import vellatec.android.baseview.view.activity.person.LoginActivity;
import vellatec.android.baseview.view.activity.person.RegisterActivity;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.GetPersonInfoUtil;
import vellatec.android.utils.sp.UserSP;

/** The rules the account jobs rest on: refused logins, used phones, wrong codes, checks before sending. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	@Before
	public void guest() {
		TestServer.get();
		// Clearing the saved user makes the later isLogin checks depend only on what the taps did.
		UserSP.getInstance(app()).clear();
	}

	@After
	public void settleReplies() {
		TestServer.settle();
	}

	@Test
	public void wrongPasswordAndUnknownPhoneAreRefused() {
		String[] user = Accounts.newUser("abc123");
		Activity login = screen(LoginActivity.class);
		// The password differs from the registered one only in its last character, so the refusal
		// comes from the server.
		assertEquals(" 表示密码有误", logIn(login, user[0], "abc124"));
		assertEquals(" 账号不存在", logIn(login, Accounts.freshPhone(), "abc123"));
		assertFalse(UserSP.getInstance(app()).isLogin());
		// A refused login leaves the login screen open instead of finishing it.
		assertFalse(login.isFinishing());
	}

	@Test
	public void usedPhoneAndWrongCodesAreRefused() {
		String[] user = Accounts.newUser("abc123");
		Activity register = screen(RegisterActivity.class);
		// The phone was just registered by newUser, so the server refuses it whatever the code.
		assertEquals("账号已存在", register(register, user[0], "123456"));
		String phone = Accounts.freshPhone();
		type(register, R.id.phone_no_et, phone);
		register.findViewById(R.id.get_auth_code_btn).performClick();
		// The tap asks the server for a code; the wait ends once the server holds one for this
		// phone.
		TestServer.waitFor(() -> TestServer.get().lastCode(phone) != null);
		assertEquals("表示验证码输入有误", register(register, phone, wrong(TestServer.get().lastCode(phone))));
		assertFalse(UserSP.getInstance(app()).isLogin());

		Activity forget = screen(ForgetPasswordActivity.class);
		// This is the code newUser registered with; waiting until lastCode differs from it makes
		// sure the code read next came from this screen's request.
		String registerCode = TestServer.get().lastCode(user[0]);
		type(forget, R.id.phone_no_et, user[0]);
		forget.findViewById(R.id.get_auth_code_btn).performClick();
		TestServer.waitFor(() -> !registerCode.equals(TestServer.get().lastCode(user[0])));
		type(forget, R.id.auth_code_et, wrong(TestServer.get().lastCode(user[0])));
		// The reset makes the wait below end only on a toast shown after this tap.
		ShadowToast.reset();
		forget.findViewById(R.id.reset_password_btn).performClick();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("表示验证码输入有误", ShadowToast.getTextOfLatestToast());
		// A refused reset starts no further screen.
		assertNull(Screens.nextStarted());
	}

	/** Empty or malformed phone, short password, empty code: the message shows, no request goes out. */
	@Test
	public void validationShowsItsMessageAndSendsNothing() {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Requests are matched by the "op <name>" text in captured System.out, which the assertion
		// below searches.
		System.setOut(new PrintStream(log, true));
		try {
			Activity login = screen(LoginActivity.class);
			assertEquals("请输入手机号码", logIn(login, "", "abc123"));
			assertEquals("请输入正确的手机号码", logIn(login, "1380000", "abc123"));
			assertEquals("密码长度应为6-16位", logIn(login, "13800000001", "123"));
			Activity register = screen(RegisterActivity.class);
			assertEquals("请输入验证码", register(register, Accounts.freshPhone(), ""));
			// Ten digits beginning with 2 fail the phone check on the code button.
			type(register, R.id.phone_no_et, "2380000000");
			register.findViewById(R.id.get_auth_code_btn).performClick();
			assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
			// Idling the looper and sleeping give any request that had been started time to print
			// before output is restored.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		} finally {
			System.setOut(out);
		}
		String sent = new String(log.toByteArray(), StandardCharsets.UTF_8);
		assertFalse(sent, sent.contains("op jLoginName") || sent.contains("op jRegistrationName")
				|| sent.contains("op jSendVerificAtionCodeName"));
	}

	/** A refused profile request reaches onGetPersonInfoFail, not onGetPersonInfoSuccess. */
	@Test
	public void refusedProfileCallsTheFailCallback() {
		String[] user = Accounts.newUser("abc123");
		// A made-up token makes the server refuse the profile request.
		user[2] = "stale-token";
		Accounts.logIn(user);
		// A one-element array lets the anonymous listener record which callback ran.
		final String[] called = new String[1];
		GetPersonInfoUtil.getPersonInfo(app(), new GetPersonInfoUtil.OnGetPersonInfoListener() {
			@Override
			public void onGetPersonInfoSuccess() {
				called[0] = "success";
			}

			@Override
			public void onGetPersonInfoFail() {
				called[0] = "fail";
			}
		});
		TestServer.waitFor(() -> called[0] != null);
		assertEquals("fail", called[0]);
	}

	private static Activity screen(Class<? extends Activity> c) {
		return Screens.open(new Intent(app(), c).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Taps log in; the message shown (after the server's reply, when one was sent). */
	private static String logIn(Activity login, String phone, String password) {
		type(login, R.id.phone_no_et, phone);
		type(login, R.id.password_et, password);
		ShadowToast.reset();
		login.findViewById(R.id.login_btn).performClick();
		// The wait also needs the login button enabled again, so it does not end while the screen
		// still has the button disabled.
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && login.findViewById(R.id.login_btn).isEnabled());
		return ShadowToast.getTextOfLatestToast();
	}

	private static String register(Activity register, String phone, String code) {
		type(register, R.id.phone_no_et, phone);
		type(register, R.id.auth_code_et, code);
		// Both password fields get the same valid value, so only the phone and code decide the
		// outcome.
		type(register, R.id.password_et, "pass66");
		type(register, R.id.password_again_et, "pass66");
		ShadowToast.reset();
		register.findViewById(R.id.register_btn).performClick();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String wrong(String code) {
		// Returns a six-digit code that always differs from the given one: "000000" gives
		// "111111", and any other code, such as "482913", gives "000000".
		return code.equals("000000") ? "111111" : "000000";
	}
}
