package vellatec.android.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import vellatec.android.baseview.view.activity.HomeActivity;

/** Follows the app from screen to screen as a phone would, and reads what a screen shows. */
public final class Screens {

	private Screens() {
	}

	/**
	 * Waits (idling the main looper) until the app starts an activity from any context, then creates,
	 * starts and resumes that activity from the intent it was given.
	 */
	public static Activity follow() {
		final Intent[] next = new Intent[1];
		TestServer.waitFor(() -> (next[0] = nextStarted()) != null);
		return open(next[0]);
	}

	/** The intent of the activity started last and not yet followed, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Creates, starts and resumes the activity an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps a view and follows the screen it starts, which must be of that class. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T tap(Activity from, int id, Class<T> expected) {
		from.findViewById(id).performClick();
		Activity next = follow();
		assertEquals(expected, next.getClass());
		return (T) next;
	}

	/** Taps a row of a list (its row listener, or the list's item click) once the list shows it. */
	public static void tapRow(AdapterView<?> list, int position) {
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		View row = list.getAdapter().getView(position, null, list);
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			list.performItemClick(row, position, list.getAdapter().getItemId(position));
		}
	}

	/** Hands the result a finished screen set back to the screen that started it for a result. */
	public static void returnResult(Activity parent, Activity child) {
		assertTrue(child.getClass().getSimpleName() + " is still open", child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		TestServer.waitFor(() -> true);
	}

	/** HomeActivity as the launcher leaves it, with what it started on the way dropped. */
	public static ActivityController<HomeActivity> home() {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		TestServer.waitFor(() -> true);
		while (nextStarted() != null) {
			// drop
		}
		return home;
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * The texts of the TextViews (buttons and fields included) that are shown, in layout order; those
	 * scrolled off the window (a pager's other pages, a closed menu) count as shown.
	 */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts, false);
		return texts;
	}

	/** The texts of visibleTexts that lie inside the window, as a person sees them. */
	public static List<String> onScreenTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts, true);
		return texts;
	}

	private static void collect(View view, List<String> texts, boolean inWindow) {
		if (!view.isShown() || (inWindow && !view.getGlobalVisibleRect(new Rect()))) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			if (t != null && t.toString().trim().length() > 0) {
				texts.add(t.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts, inWindow);
			}
		}
	}
}
