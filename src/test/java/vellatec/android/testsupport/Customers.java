package vellatec.android.testsupport;

import org.robolectric.RuntimeEnvironment;

import vellatec.android.entity.NetLogin;
import vellatec.android.entity.NetRegistration;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.utils.FDMD5Util;
import vellatec.android.utils.sp.UserSP;

/** Customers of the shared stand-in server, logged in as LoginActivity leaves the app; password "123456". */
public final class Customers {

	private static int serial = (int) (System.nanoTime() / 1000 % 1000000);

	private Customers() {
	}

	/** Registers a new customer (with an invitation code, or "") and logs the app in as that customer; the phone. */
	public static String newCustomer(String invitation) {
		String phone = String.format("177%08d", ++serial);
		TestServer.ask(l -> InterFaceRequestFactory.jSendVerificAtionCode(phone, "1", l, NetState.class));
		String code = TestServer.get().lastCode(phone);
		NetRegistration r = (NetRegistration) TestServer.ask(l -> InterFaceRequestFactory.jRegistration("顾客", phone,
				FDMD5Util.getMD5("123456"), code, invitation, l, NetRegistration.class));
		logIn(phone, r.getUserid(), r.getAccess_token(), "顾客");
		return phone;
	}

	/** Logs the app in as a seeded customer. */
	public static void seededCustomer(String phone) {
		NetLogin r = (NetLogin) TestServer.ask(l -> InterFaceRequestFactory.jLogin(phone, FDMD5Util.getMD5("123456"), l, NetLogin.class));
		logIn(phone, r.getUserid(), r.getAccess_token(), r.getNickname());
	}

	private static void logIn(String phone, String userid, String token, String nickname) {
		UserSP user = UserSP.getInstance(RuntimeEnvironment.getApplication());
		user.clear();
		user.saveUserInfo(userid, nickname, "", token, "0");
		user.saveAccount(phone);
		user.saveContactWay(phone);
	}
}
