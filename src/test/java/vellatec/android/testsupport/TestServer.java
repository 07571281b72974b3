package vellatec.android.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.midian.fastdevelop.afinal.FinalHttp;

import standin.StandInServer;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

/**
 * The stand-in server for tests: one per JVM (all tests share one Robolectric sandbox), on a free
 * port, with the settings yi.domain and phonedetect.root pointing at it.
 */
public final class TestServer {

	private static StandInServer server;

	private TestServer() {
	}

	public static synchronized StandInServer get() {
		if (server == null) {
			server = StandInServer.start(0);
			System.setProperty("yi.domain", server.domain());
			System.setProperty("phonedetect.root", "http://127.0.0.1:" + server.port() + "/SDKInterface");
		}
		// The factory reads its endpoint once, when its class initialises (Myapplication.onCreate
		// may have done that before this call); read it again now that yi.domain is set.
		InterFaceRequestFactory.Domain = InterFaceRequestFactory.jDomainName();
		return server;
	}

	/**
	 * Runs the main looper's due tasks until done is true (callbacks of requests arrive there),
	 * failing after 10 s.
	 */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no callback within 10 s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Ends a test (each test calls it last): the answers of requests still on their way land while
	 * its screens exist, then the screens leave their windows, so that nothing of them (a code
	 * countdown's ticks) is laid out during the next test.
	 */
	public static void settle() {
		waitFor(() -> FinalHttp.pending() == 0);
		shadowOf(Looper.getMainLooper()).idle();
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (View root : new ArrayList<>(windows.getWindowViews())) {
			windows.removeView(root, true);
		}
	}

	/** Sends one request through the app's factory; the bean it answers, or "fail:<code>". */
	public static Object ask(Consumer<OnNetListener> request) {
		final Object[] reply = new Object[1];
		request.accept(new OnNetListener() {
			@Override
			public void success(Object obj) {
				reply[0] = obj;
			}

			@Override
			public void fail(String error_no) {
				reply[0] = "fail:" + error_no;
			}
		});
		waitFor(() -> reply[0] != null);
		return reply[0];
	}
}
