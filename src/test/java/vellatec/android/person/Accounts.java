package vellatec.android.person;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.FDMD5Util;
import vellatec.android.utils.sp.UserSP;

/** Accounts for the account tests: fresh users on the shared stand-in server, and their profiles there. */
final class Accounts {

	private static final Random RANDOM = new Random();

	private Accounts() {
	}

	/** A phone number no other test has used. */
	static String freshPhone() {
		return String.format("137%08d", RANDOM.nextInt(100000000));
	}

	/** Registers a new user on the server: {phone, userid, access_token, nickname}. */
	static String[] newUser(String password) {
		String phone = freshPhone();
		op("op", "jSendVerificAtionCodeName", "phone", phone, "type", "1");
		String nickname = "用户" + phone.substring(7);
		JsonObject r = op("op", "jRegistrationName", "name", nickname, "phone", phone,
				"password", FDMD5Util.getMD5(password), "code", TestServer.get().lastCode(phone), "invitationcode", "");
		return new String[] {phone, r.get("userid").getAsString(), r.get("access_token").getAsString(), nickname};
	}

	/** Makes the app hold that user as logged in, as LoginActivity does. */
	static void logIn(String[] user) {
		UserSP sp = UserSP.getInstance(RuntimeEnvironment.getApplication());
		sp.saveAccount(user[0]);
		sp.saveUserInfo(user[1], user[3], "", user[2], "0");
	}

	/** The user's profile as the server holds it. */
	static JsonObject profile(String[] user) {
		return op("op", "jQueryUserInformationName", "userid", user[1], "access_token", user[2])
				.getAsJsonObject("content");
	}

	/** One op posted to the stand-in server, its JSON reply. */
	static JsonObject op(String... keyValues) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < keyValues.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
						.append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().domain()).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
