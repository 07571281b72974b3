package vellatec.android.devicetest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import vellatec.android.testsupport.TestServer;
import vellatec.android.utils.sp.UserSP;

/**
 * The phone the checks run on, as Robolectric's shadows report it, and the stand-in server's view of
 * its user. Each test gets a phone of its own (build ID, IMEI).
 */
final class Phone {

	private static final Random RANDOM = new Random();

	private Phone() {
	}

	/** A phone of the given make with its own build ID and IMEI. */
	static void fresh(String brand, String model) {
		String n = String.format("%08d", RANDOM.nextInt(100000000));
		ShadowBuild.setId("CHK" + n);
		ShadowBuild.setBrand(brand);
		ShadowBuild.setModel(model);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("8600" + n);
	}

	/**
	 * The battery's report, as the phone sends it now and then: charging at 76 %, 31.2 °C. Receivers
	 * registered at that moment get it on the main thread.
	 */
	static void battery() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 76)
				.putExtra("scale", 100).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra("health", BatteryManager.BATTERY_HEALTH_GOOD).putExtra("temperature", 312)
				.putExtra("voltage", 4100).putExtra("technology", "Li-ion"));
	}

	static void logout() {
		UserSP.getInstance(RuntimeEnvironment.getApplication()).clear();
	}

	/** The reports the server holds for the logged-in user, in the shape the app reads (newest first). */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> reports() {
		UserSP user = UserSP.getInstance(RuntimeEnvironment.getApplication());
		return (List<Map<String, Object>>) call("op=jMobilePhoneDetectionReportListName&pageno=1&pagesize=100&userid="
				+ user.getUserID() + "&access_token=" + user.getAccessToken()).get("content");
	}

	/** The reports the server holds under this phone's build ID, whoever made them. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> reportsOfPhone() {
		return (List<Map<String, Object>>) call("op=jMobilePhoneDetectionReportListName&pageno=1&pagesize=100&deviceno="
				+ android.os.Build.ID).get("content");
	}

	/** healthValue of the named item in a report's "faultcodes" or "taidedtest" list, or null. */
	@SuppressWarnings("unchecked")
	static String health(Map<String, Object> report, String list, String hwType) {
		for (Map<String, Object> item : (List<Map<String, Object>>) report.get(list)) {
			if (hwType.equals(item.get("hwType"))) {
				return (String) item.get("healthValue");
			}
		}
		return null;
	}

	/**
	 * Like TestServer.waitFor, but lets the phone's clock run too (20 ms per round), for screens that
	 * post delayed work; onFrame runs each round, as the display would draw a frame.
	 */
	static void runUntil(BooleanSupplier done, Runnable onFrame) {
		TestServer.waitFor(() -> {
			onFrame.run();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return done.getAsBoolean();
		});
	}

	static void runUntil(BooleanSupplier done) {
		runUntil(done, () -> {
		});
	}

	private static Map<?, ?> call(String query) {
		try {
			String url = TestServer.get().domain() + "?" + query;
			try (Reader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
				Map<?, ?> reply = new Gson().fromJson(in, Map.class);
				if (!"success".equals(reply.get("status"))) {
					throw new AssertionError(query + " -> " + reply);
				}
				return reply;
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
