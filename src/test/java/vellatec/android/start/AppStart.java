package vellatec.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.WelcomeActivity;
import vellatec.android.testsupport.Screens;
import vellatec.android.testsupport.TestServer;

/**
 * The app's start, run by ./start (not by the test suite): Myapplication from the manifest, the launcher
 * WelcomeActivity and its 1 s timer, GuideActivity on the first run, HomeActivity with its four tabs, and a
 * second launch, which goes straight to HomeActivity. Each screen's visible texts go to
 * &lt;start.out&gt;/screens.txt and a PNG of its window beside it. The stand-in server runs in its own
 * process; yi.domain and phonedetect.root point at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private final File out = new File(System.getProperty("start.out", "target/start"));
	private PrintWriter report;
	private int shot;

	@Test
	public void start() throws IOException {
		out.mkdirs();
		report = new PrintWriter(new FileWriter(new File(out, "screens.txt")), true);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(welcome, "welcome");
		Activity guide = Screens.follow();
		show(guide, "guide");
		guide.findViewById(R.id.guide_start).performClick();
		Activity home = Screens.follow();
		settle(home);
		show(home, "home");
		int[] tabs = {R.id.iv_protect, R.id.iv_repair, R.id.iv_old_change_new};
		String[] names = {"home-products", "home-repair", "home-tradein"};
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			settle(home);
			show(home, names[i]);
		}
		Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(again, "welcome-again");
		Activity homeAgain = Screens.follow();
		settle(homeAgain);
		show(homeAgain, "home-again");
		report.close();
	}

	/**
	 * Lets the replies of the requests a screen sent arrive, and its animations (a tab's scroll) run,
	 * drawing a frame every 20 ms of the phone's clock as a display would.
	 */
	private void settle(Activity activity) {
		long end = System.currentTimeMillis() + 1500;
		TestServer.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			frame(activity.getWindow().getDecorView());
			return System.currentTimeMillis() > end;
		});
	}

	private static Bitmap frame(View window) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		return bitmap;
	}

	private void show(Activity activity, String name) throws IOException {
		View window = activity.getWindow().getDecorView();
		String file = String.format("%02d-%s.png", ++shot, name);
		report.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
		for (String text : Screens.onScreenTexts(activity)) {
			report.println("   " + text);
		}
		Bitmap bitmap = frame(window);
		try (FileOutputStream png = new FileOutputStream(new File(out, file))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}
}
